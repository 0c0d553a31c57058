/*
 * Prepares the add-delivery-address form for the customer whose id is passed, with the session's
 * country as the default and the full country list for the selectors.
 */
package com.selranix.shop.user.controller.customer.addresses;

import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.service.impl.MySessionInfo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import validate.DeliverAddressForm;

@Controller
@RequestMapping("/khach-hang")
public class UserAddDeliverAddressFormController {

	@Autowired
	CountryRepository countryRepository;

	@Autowired
	private MySessionInfo mySessionInfo;
	
	@GetMapping("/them-dia-chi-nhan-hang")
	public String loadForm(DeliverAddressForm deliverAddressForm, Model model, @RequestParam long id) {

		// The form's id carries the customer id, which the POST handler on the same path uses to
		// find the customer.
		deliverAddressForm.setId(id);
		model.addAttribute("default_country", mySessionInfo.getCountry());
		model.addAttribute("countries", countryRepository.findAll());
		model.addAttribute("id",id);
		return "/lte/user/customer/addresses/add-deliver-address";
	}


}
