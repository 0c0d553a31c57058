/*
 * Handles an AJAX POST that adds a delivery address for the signed-in online-store customer and
 * answers with the saved address as JSON. The caller's name comes from OnlineCustomerService.user
 * and is matched to a Customer under the configured default.user owner. The request's xaphuongid
 * must name an existing XaPhuongData. A new XaPhuong joins the address text, that XaPhuongData and
 * the customer, and once saved its generated id and full() text are sent back. Any failed lookup
 * yields a null body instead.
 */
package com.selranix.shop.user.controller.customerinfo.onlinestore;

import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.domain.vietnam.XaPhuongData;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.address.XaPhuongDataRepository;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.user.beans.onlinestore.AddAddress;
import com.selranix.shop.user.beans.onlinestore.db.OnlineCustomerRepository;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/gian-hang")
public class OnlineStoreCustomerAddressController {
	
	@Autowired
	UserRepository userRepository;
	@Autowired 
	XaPhuongDataRepository xaPhuongDataRepository;
	@Autowired 
	XaPhuongRepository xaPhuongRepository;
	@Autowired
	OnlineCustomerRepository onlineCustomerRepository;
	@Autowired 
	CountryRepository countryRepository;
	@Autowired
	HttpSession httpSession;
	@Autowired
	private BCryptPasswordEncoder bCryptPasswordEncoder;
	@Autowired
	OnlineCustomerService onlineCustomerService;
	@Value("${default.user}")
	String username;
	
	@PostMapping(value = "/{lang}/khach-hang-them-dia-chi")
	@ResponseBody
	public AddAddress addAddress(@PathVariable String lang, HttpServletRequest request, @RequestBody AddAddress addAddress) {
		String onlineUser = onlineCustomerService.user(request);
		if(onlineUser==null) {
			return null;
		}
		// Spring Data derives this query from the method name: Customer.username must equal the
		// caller's name and the owning user's username must equal the configured value.
		Customer c = onlineCustomerRepository.findByUsernameAndUser_Username(onlineUser, username);
		if(c==null) {
			// The resolved name matched no customer under this owner, so the onlineCustomer
			// session marker is dropped before returning.
			httpSession.removeAttribute("onlineCustomer");
			return null;
		}
		XaPhuongData xpd = xaPhuongDataRepository.findById(addAddress.getXaphuongid()).orElse(null);
		if(xpd==null) {
			return null;
		}
		XaPhuong xp=new XaPhuong();
		xp.setAddress(addAddress.getAddress());
		xp.setXaPhuongData(xpd);
		xp.setCustomer(c);
		xp=xaPhuongRepository.save(xp);
		// A fresh bean is returned rather than the request body, so only the new id and the full()
		// text reach the client.
		AddAddress ad=new AddAddress();
		ad.setId(xp.getId());
		ad.setAddress(xp.full());
		return ad;
	}
	
}
