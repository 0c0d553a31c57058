/*
 * Handles a GET that makes one of the signed-in customer's saved addresses the default one. After
 * the same user and Customer lookups used by the other address endpoints, it walks every XaPhuong
 * in the customer's set. It marks the one whose id equals defauladdress, clears the flag on all
 * others and saves each in turn. The plain-text body is null when no user is resolved, empty when
 * no customer matches, and ok otherwise.
 */
package com.selranix.shop.user.controller.customerinfo.onlinestore;

import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.user.beans.onlinestore.db.OnlineCustomerRepository;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/gian-hang")
public class OnlineStoreCustomerDefaultAddressController {
	@Autowired
	XaPhuongRepository xaPhuongRepository;
	@Autowired
	OnlineCustomerRepository onlineCustomerRepository;
	@Autowired 
	CountryRepository countryRepository;
	
	@Value("${default.user}")
	String username;
	@Autowired
	OnlineCustomerService onlineCustomerService;
	@Autowired
	HttpSession httpSession;
	
	@GetMapping(value = "/{lang}/khach-hang-sua-dia-chi")
	public String reg(@PathVariable String lang, HttpServletRequest request, @RequestParam Integer defauladdress, Model model) {		
		String onlineUser = onlineCustomerService.user(request);
		if(onlineUser==null) {
			return null;
		}
		Customer c = onlineCustomerRepository.findByUsernameAndUser_Username(onlineUser, username);
		if(c==null) {
			httpSession.removeAttribute("onlineCustomer");
			return "";
		}
		
		// Every address is rewritten, so afterwards at most one is default: with addresses 4, 7
		// and 9 and defauladdress 7, only 7 ends true. An id not in the set clears all three and
		// still returns ok.
		for(XaPhuong xp : c.getXaphuongs()) {
			if(xp.getId()==defauladdress.intValue()) {
				xp.setDefaultAddress(true);
				System.out.println("xp.getId() "+xp.getId()+"/true");
			}
			else {
				xp.setDefaultAddress(false);
				System.out.println("xp.getId() "+xp.getId()+"/false");
			}
			xp=xaPhuongRepository.save(xp);
		}
		
		return "ok";
	}
}
