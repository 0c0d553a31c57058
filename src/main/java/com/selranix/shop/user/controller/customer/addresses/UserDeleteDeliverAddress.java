/*
 * Deletes one delivery address, and only one found under both the session user's username and the
 * given id. A default address is kept. An address that is not found and a default address both
 * send the user back to the customer list.
 */
package com.selranix.shop.user.controller.customer.addresses;

import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.repository.address.XaPhuongDataRepository;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.service.impl.MySessionInfo;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/khach-hang")
public class UserDeleteDeliverAddress {

	@Autowired
	XaPhuongRepository xaPhuongRepository;

	@Autowired
	XaPhuongDataRepository xaPhuongDataRepository;
	@Autowired
	private MySessionInfo mySessionInfo; 
	
	@GetMapping("/xoa-dia-chi-nhan-hang")
	String deleteDeliverAddress(@RequestParam long id) {
		Optional<XaPhuong> op = xaPhuongRepository.findByCustomer_User_UsernameAndId(mySessionInfo.getUsername(),id);
		
			System.out.println("XaPhuong id " + id);
			if (op.isPresent()) {
				XaPhuong xp = op.get();
				if(xp.isDefaultAddress()) {
					return "redirect:/khach-hang";
				} else {
					// The customer is read before the link is cleared, because its id is needed
					// for the redirect to its detail page.
					Customer c = xp.getCustomer();
					xp.setCustomer(null);
					// The address is removed from the ward data's collection and both references
					// are nulled and saved, which detaches it before it is deleted.
					if (xp.getXaPhuongData() != null) xp.getXaPhuongData().getXaphuong().remove(xp);
					xp.setXaPhuongData(null);
					xp = xaPhuongRepository.save(xp);
					xaPhuongRepository.delete(xp);
					return "redirect:/khach-hang/chi-tiet?id="+c.getId();
				}
				
			}
		
		return "redirect:/khach-hang";

	}
}
