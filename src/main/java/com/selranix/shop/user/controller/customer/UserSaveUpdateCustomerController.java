/*
 * Handles the edit-customer form. After validation it loads the stored customer and picks the
 * address to update: the default one, else the first one, else a new default address. It applies
 * the chosen ward and street address and saves that address. It then copies the form's contact
 * fields onto the customer and saves it. A customer whose code is still empty gets one generated
 * from its id in a second update, so the first save must come before it.
 */
package com.selranix.shop.user.controller.customer;

import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.domain.vietnam.XaPhuongData;
import com.selranix.shop.repository.address.XaPhuongDataRepository;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.user.service.customer.CustomerService;
import com.selranix.shop.user.service.xaphuong.XaPhuongService;

import constant.GenerateCode;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.CustomerForm;

@Controller
@RequestMapping("/khach-hang")
public class UserSaveUpdateCustomerController {
	@Autowired
	CountryRepository countryRepository;
	@Autowired
	CustomerService customerService;


	@Autowired
	XaPhuongDataRepository xaPhuongDataRepository;

	@Autowired
	private XaPhuongService xaPhuongService;
	
	@Autowired
	private XaPhuongRepository xaPhuongRepository; 

	@PostMapping("/sua")
	public String save(@Valid CustomerForm customerForm, BindingResult bindingResult, Model model) {
		// On validation errors the edit view is shown again, with the country list it needs.
		if (bindingResult.hasErrors()) {
			model.addAttribute("countries", countryRepository.findAll());
			return "/lte/user/customer/edit";
		}
		// Optional.get throws if the id is unknown, and nothing in this method catches that.
		Customer c = customerService.findById(customerForm.getId()).get();

		XaPhuong xp= null;
		try {
			// orElse evaluates its argument eagerly, so iterator().next() runs even when a default
			// address exists. An empty or null address set therefore always falls into the catch
			// and yields a new default address.
			xp = c.getXaphuongs().stream().filter(XaPhuong::isDefaultAddress).findFirst().orElse(c.getXaphuongs().iterator().next());
		} catch (Exception exc) {
			xp = new XaPhuong();
			xp.setDefaultAddress(true);
		}
		
		if (xp != null) {
			
				try {
					if (customerForm.getXaphuongid() != null) {
						// A ward id that is not found makes get throw; the empty catch keeps the
						// address's current ward.
						XaPhuongData xpd = xaPhuongDataRepository.findById(customerForm.getXaphuongid()).get();
				
						xp.setXaPhuongData(xpd);
					}

				} catch (Exception e) {
				}
			

		} else {
			xp.setDefaultAddress(true);
		}
		xp.setCustomer(c);
		xp.setAddress(customerForm.getAddress());
		
		xaPhuongService.saveNoUser(xp);
		c.setCode(customerForm.getCode());
		c.setEmail(customerForm.getEmail());
		c.setPhone(customerForm.getPhone());
		c.setFullname(customerForm.getFullname());
		c.setNote(customerForm.getNote());
		
		customerService.save(c);

		if(c.getCode().equals("")) {
			c.setCode(GenerateCode.cusCode(c.getId()));
			customerService.update(c);
		}
		return "redirect:/khach-hang";
	}



}
