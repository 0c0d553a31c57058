/*
 * Shows the detail page for one order of the signed-in customer. The sign-in check is the same as
 * in the cancel handler: without a customer registered under the configured store user, the
 * session entry is removed and a login redirect is returned. The order is looked up by customer
 * username and id. It reaches the template as a list of zero or one element under "orders",
 * together with the language, a title and the mobile flag.
 */
package com.selranix.shop.user.controller.order.onlinestore;

import com.mobile.CheckDevice;
import com.selranix.shop.config.EnvUtil;
import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.repository.shippingunit.ShippingUnitRepository;
import com.selranix.shop.user.beans.onlinestore.config.OnlineRedirect;
import com.selranix.shop.user.beans.onlinestore.db.OnlineCustomerRepository;
import com.selranix.shop.user.beans.onlinestore.db.OnlineOrderRepository;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;
import com.selranix.shop.user.beans.onlinestore.service.ThemeService;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/gian-hang")
public class OnlineOrderDetailController {
	
	@Autowired
	EnvUtil envUtil;
	
	@Autowired
	CountryRepository countryRepository;
	
	@Autowired
	ShippingUnitRepository shippingUnitRepository;
	
	@Autowired
	OnlineCustomerRepository onlineCustomerRepository;
	
	@Autowired
	OnlineOrderRepository onlineOrderRepository;
	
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
	
	@GetMapping("/{lang}/khach-hang-don-hang/chi-tiet")
	public String cart(
			@PathVariable String lang,
			@RequestParam long id,
			HttpServletRequest request,
			HttpServletResponse response,
			Model model
	) {
		
		onlineCustomerService.info(request);
		
		boolean mobile=CheckDevice.isRequestComingFromAMobileDevice(request);
		
		model.addAttribute("mobile", mobile);
		
		String onlineUser=onlineCustomerService.user(request);
		
		Customer c=null;
		
		if(onlineUser!=null) {
			
			// Only customers registered under the store owner are accepted; any other username
			// leaves c null.
			c=onlineCustomerRepository.findByUsernameAndUser_Username(onlineUser, username);
			
		}
		
		if(c==null) {
			
			// Clears the stored login before redirecting, so the next request starts signed out.
			httpSession.removeAttribute("onlineCustomer");
			
			return OnlineRedirect.redirect_login(lang);
			
		}
		
		model.addAttribute("lang", lang);
		
		model.addAttribute("title", "Đơn hàng");
		
		// A list is used even for a single order; when the id is not this customer's, the template
		// gets an empty orders list rather than an error.
		List<OrderProduct> list= new ArrayList<OrderProduct>();
		
		Optional<OrderProduct> op=onlineOrderRepository.findByCustomer_UsernameAndId(onlineUser, id);
		
		if(op.isPresent()) {
			
			list.add(op.get());
			
		}
		
		System.out.println("list.size "+list.size());
		
		model.addAttribute("orders", list);
		
		// The route pattern is passed literally, with {lang} unfilled, and ThemeService turns it
		// into the view to render.
		return themeService.getTemplate("/{lang}/khach-hang-don-hang/chi-tiet");
		
	}

}
