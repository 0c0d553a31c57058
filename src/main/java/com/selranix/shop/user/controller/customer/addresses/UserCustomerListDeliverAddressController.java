/*
 * Shows a customer's delivery addresses, passing them to the view split into two sets by
 * alternating position. An unknown customer id redirects to the customer list.
 */
package com.selranix.shop.user.controller.customer.addresses;

import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.customer.CustomerService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/khach-hang")
public class UserCustomerListDeliverAddressController {

	@Autowired
	CountryRepository countryRepository;

	@Autowired
	private MySessionInfo mySessionInfo;

	@Autowired
	CustomerService customerService;
	
	@GetMapping("/dia-chi-nhan-hang")
	public String loadForm( @RequestParam long id, Model model) {

		Optional<Customer> op = customerService.findById(id);

		if (op.isPresent()) {
			Customer c = op.get();
			 // Copying into a list fixes one traversal order of the customer's address collection,
			 // so positions can be used to split it.
			 List<XaPhuong> xps =	new ArrayList<>(c.getXaphuongs());
				Set<XaPhuong> set1 = new HashSet<>();
				Set<XaPhuong> set2 = new HashSet<>();
				int size = xps.size();
				// Even positions go to set1 and odd ones to set2. With five addresses, indices 0,
				// 2 and 4 fill set1 and indices 1 and 3 fill set2. Because HashSet is used, the
				// order inside each set is not kept.
				for(int i = 0 ; i<size; i=i+2) {
					try {
						set1.add(xps.get(i));
						
					} catch (Exception e) {
						
					}
					
				}
				
				for(int i = 1 ; i<size; i=i+2) {
					try {
						set2.add(xps.get(i));
					} catch (Exception e) {
					}
				}

				model.addAttribute("set1",set1);
				model.addAttribute("set2",set2);
				model.addAttribute("customer", c);
			
			return "/lte/user/customer/addresses/list-deliver-address";
		} else {
			return "redirect:/khach-hang";
		}

	}


}
