/*
 * Renders the empty add-customer form for GET /khach-hang/them. The view gets the session's
 * country as the default choice and every country from CountryRepository for the selector. When a
 * POST to UserSaveCustomerController fails validation, it returns to the same view with the
 * submitted country as the default instead.
 */
package com.selranix.shop.user.controller.customer;

import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.service.impl.MySessionInfo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.CustomerForm;

@Controller
@RequestMapping(value = { "/khach-hang" })
public class UserAddCustomerFormController {

	@Autowired
	CountryRepository countryRepository;

	@Autowired
	private MySessionInfo mySessionInfo;

	@GetMapping(value = { "/them" })
	public String loadForm(CustomerForm customerForm, Model model) {
		model.addAttribute("default_country", mySessionInfo.getCountry());
		model.addAttribute("countries", countryRepository.findAll());
		return "/lte/user/customer/add";
	}
}
