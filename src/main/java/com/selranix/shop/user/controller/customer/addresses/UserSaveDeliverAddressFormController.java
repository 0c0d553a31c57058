/*
 * Saves a new delivery address from the add form, for the customer whose id the form carries.
 * Country data goes on the model before validation, so a form shown again after errors still has
 * its selectors. On success a new address is built from the form, linked to the customer and
 * saved. The request redirects to the customer's detail page whether or not the customer was
 * found.
 */
package com.selranix.shop.user.controller.customer.addresses;

import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.domain.vietnam.XaPhuongData;
import com.selranix.shop.repository.address.XaPhuongDataRepository;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.customer.CustomerService;

import java.util.Optional;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.DeliverAddressForm;

@Controller
@RequestMapping("/khach-hang")
public class UserSaveDeliverAddressFormController {

	@Autowired
	CountryRepository countryRepository;
	@Autowired
	CustomerService customerService;
	@Autowired
	XaPhuongRepository xaPhuongRepository ; 
	@Autowired
	XaPhuongDataRepository xaPhuongDataRepository;
	@Autowired
	private MySessionInfo mySessionInfo;
 
	@PostMapping("/them-dia-chi-nhan-hang")
	public String loadForm(@Valid DeliverAddressForm deliverAddressForm, BindingResult bindingResult, Model model) {
		
		
		model.addAttribute("default_country", mySessionInfo.getCountry());
		model.addAttribute("countries", countryRepository.findAll());
		if (bindingResult.hasErrors()) {
			return "/lte/user/customer/addresses/add-deliver-address";
		}

		// Here the form's id is a customer id, not an address id as in the update handler.
		Optional<Customer> op = customerService.findById(deliverAddressForm.getId());
		System.out.println("Customer id " + deliverAddressForm.getId());
		if (op.isPresent()) {
			Customer c = op.get();
			XaPhuong  xp = new XaPhuong(); 
			xp.setFullname(deliverAddressForm.getFullname());
			xp.setPhone(deliverAddressForm.getPhone());
			xp.setAddress(deliverAddressForm.getAddress());
			Optional<XaPhuongData> xpd = xaPhuongDataRepository.findById(deliverAddressForm.getXaphuongid());
			// An unknown ward id leaves the address without ward data instead of failing.
			if(xpd.isPresent()) {
				xp.setXaPhuongData(xpd.get());
			}
			
			// Only the address side of the link is set, and only the address is saved.
			xp.setCustomer(c);
			
			xp = xaPhuongRepository.save(xp);
			System.out.println("Save deliver adsress "+ xp.full());
			} else {
			System.out.println("no Customer id " + deliverAddressForm.getId());
		}
		

		return "redirect:/khach-hang/chi-tiet?id="+deliverAddressForm.getId();
	} 


}
