/*
 * Handles a GET that deletes one of the signed-in customer's addresses by id and answers with a
 * short status string. Only addresses found in the customer's own set are candidates. Two guards
 * keep the customer with an address: a customer holding exactly one address gets one address back,
 * and the current default address gets default address back. A matching address is unlinked, saved
 * and deleted by id; an id not in the set deletes nothing but still answers ok.
 */
package com.selranix.shop.user.controller.customerinfo.onlinestore;

import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.user.beans.onlinestore.db.OnlineCustomerRepository;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;

import java.util.Set;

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
public class OnlineStoreCustomerDeleteAddressController {
	@Autowired
	XaPhuongRepository xaPhuongRepository;
	@Autowired
	OnlineCustomerRepository onlineCustomerRepository;
	@Autowired 
	CountryRepository countryRepository;
	@Autowired
	HttpSession httpSession;
	@Autowired
	OnlineCustomerService onlineCustomerService;
	@Value("${default.user}")
	String username;
	
	@GetMapping(value = "/{lang}/khach-hang-xoa-dia-chi")
	public String deleteAddress(@PathVariable String lang, @RequestParam Integer id, HttpServletRequest request, Model model) {		
		String onlineUser = onlineCustomerService.user(request);
		if(onlineUser==null) {
			return null;
		}
		Customer c = onlineCustomerRepository.findByUsernameAndUser_Username(onlineUser, username);
		if(c==null) {
			httpSession.removeAttribute("onlineCustomer");
			return "";
		}
		Set<XaPhuong> xps=c.getXaphuongs();
		// The size check runs before the id search, so when only one address exists the request is
		// refused here whatever id was sent.
		if(xps.size()==1) {
			return "one address";
		}
		XaPhuong need=null;
		for(XaPhuong xp: xps) {
			System.out.println(xp.getId()+"/"+id+"/"+xp.isDefaultAddress());
			if(xp.getId()==id.intValue()) {
				if(xp.isDefaultAddress()) {
					return "default address";
				}
				need=xp;
				break;
			}
		}
		if(need!=null) {
			// detach the relations before deleting the address
			need.setXaPhuongData(null);
			need.setCustomer(null);
			// The unlinked state is persisted first, and the id of the saved entity is what
			// deleteById receives.
			need=xaPhuongRepository.save(need);
			xaPhuongRepository.deleteById(need.getId());
		}
		return "ok";
	}
}
