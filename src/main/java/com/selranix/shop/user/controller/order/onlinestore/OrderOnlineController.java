/*
 * Renders the checkout page for a cart sent as the raw "data" parameter, which goes to the
 * template unchanged as "products". It chooses a default country: a signed-in customer's default
 * address supplies the country, address and address id. An anonymous visitor gets the country of
 * the store owner's first address. "Việt Nam" is used when neither applies. The model also
 * receives all countries, the payment modes, and the owner's shipping units minus the one named
 * "Không vận chuyển".
 */
package com.selranix.shop.user.controller.order.onlinestore;

import com.mobile.CheckDevice;
import com.selranix.shop.config.EnvUtil;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.store.transport.ShippingUnit;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.domain.vietnam.XaPhuongData;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.repository.shippingunit.ShippingUnitRepository;
import com.selranix.shop.user.beans.onlinestore.db.OnlineCustomerRepository;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;
import com.selranix.shop.user.beans.onlinestore.service.ThemeService;

import constant.ModeOfPayment;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/gian-hang")
public class OrderOnlineController {
	
	@Autowired
	EnvUtil envUtil;
	
	@Autowired
	CountryRepository countryRepository;
	
	@Autowired
	ShippingUnitRepository shippingUnitRepository;
	
	@Autowired
	OnlineCustomerRepository onlineCustomerRepository;
	
	@Autowired
	HttpSession httpSession;
	
	@Value("${default.user}")
	String username;
	
	@Autowired
	ThemeService themeService;
	
	@Autowired
	OnlineCustomerService onlineCustomerService;
	
	@Autowired
	UserRepository userRepository;
	
	@PostMapping("/{lang}/order")
	public String cart(
			@PathVariable String lang,
			@RequestParam String data,
			HttpServletRequest request,
			HttpServletResponse response,
			Model model
	) {
		
		onlineCustomerService.info(request);
		
		boolean mobile=CheckDevice.isRequestComingFromAMobileDevice(request);
		
		model.addAttribute("lang",lang);
		
		model.addAttribute("title","Giỏ hàng");
		
		model.addAttribute("mobile", mobile);
		
		System.out.println(data);
		
		// Fallback kept when no default address is found or the owner lookup fails.
		String country="Việt Nam";
		
		String onlineUser=onlineCustomerService.user(request);
		
		if(onlineUser!=null) {
			
			Customer c=onlineCustomerRepository.findByUsernameAndUser_Username(onlineUser, username);
			
			// When the username matches no customer of this store, c is null: no address is filled
			// in and the customer attribute is set to null.
			if(c!=null) {
				
				// use the customer's default address
				for(Object item:c.getXaphuongs()) {
					
					// Addresses are iterated as plain objects and cast; the first one flagged as
					// default wins, and the loop stops there.
					XaPhuong xp=(XaPhuong) item;
					
					if(xp.isDefaultAddress()) {
						
						XaPhuongData d=xp.getXaPhuongData();
						
						System.out.println("d.getAddress() "+d.getAddress());
						
						country=xp.getXaPhuongData().getQuanhuyen().getTinhthanh().getCountry();

						model.addAttribute("xaphuongid", d.getId());

						model.addAttribute("address", xp.getAddress());
						
						break;
						
					}
					
				}
				
			}
			
			model.addAttribute("customer",c);
			
		}
		
		else {
			
			// Any failure here, such as no owner or an owner with no address, is swallowed and
			// leaves the fallback country in place.
			try {
				
				User user=userRepository.findByUsername(username);
				
				// Takes whichever address the collection's iterator yields first.
				XaPhuong xp=user.getXaphuong().iterator().next();
				
				country=xp.getXaPhuongData().getQuanhuyen().getTinhthanh().getCountry();
				
			}catch(Exception exc) {}
			
		}
		
		model.addAttribute("countries",countryRepository.findAll());
		
		model.addAttribute("default_country",country);

		model.addAttribute("modeOfPayment",ModeOfPayment.arr);
		
		List<ShippingUnit>su=shippingUnitRepository.findByUser_Username(username);
		
		for(ShippingUnit item:su) {
			
			// Only the first unit with this exact name is removed, and the break ends the loop
			// right after the removal, so iteration never continues over the changed list.
			if(item.getName().equals("Không vận chuyển")) {
				
				su.remove(item);
				
				break;
				
			}
			
		}
		
		// The cart string is not parsed here; the template receives it exactly as posted.
		model.addAttribute("products",data);
		
		model.addAttribute("su",su);
		
		return themeService.getTemplate("/{lang}/order");
		
	}

}
