/*
 * Creates a customer from POST /khach-hang/them. After validation, the form is copied into a
 * Customer through a Gson round trip and saved. The customer is then given one default XaPhuong
 * address, linked to XaPhuongData only when an xaphuongid was chosen. A blank code is then
 * replaced by one generated from the new id, which needs a second save.
 */
package com.selranix.shop.user.controller.customer;

import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.domain.vietnam.XaPhuongData;
import com.selranix.shop.repository.address.XaPhuongDataRepository;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.user.service.customer.CustomerService;
import com.selranix.shop.user.service.xaphuong.XaPhuongService;

import constant.GenerateCode;
import constant.Tool;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.CustomerForm;

@Controller
@RequestMapping(value = { "/khach-hang" })
public class UserSaveCustomerController {

	@Autowired
	CountryRepository countryRepository;

	@Autowired
	CustomerService customerService;

	@Autowired
	XaPhuongDataRepository xaPhuongDataRepository;

	@Autowired
	private XaPhuongService xaPhuongService;

	@PostMapping(value = { "/them" })
	public String save(@Valid CustomerForm customerForm, BindingResult bindingResult, Model model) {
		// On validation errors the add view is re-rendered with the submitted country as the
		// default instead of the session's.
		if (bindingResult.hasErrors()) {
			model.addAttribute("countries", countryRepository.findAll());
			model.addAttribute("default_country", customerForm.getCountry());
			return "/lte/user/customer/add";
		}
		// Gson copies fields whose names match between CustomerForm and Customer; fields with no
		// counterpart in Customer are ignored.
		Customer c = Tool.gson.fromJson(Tool.gson.toJson(customerForm), Customer.class);
		try {
			c = customerService.save(c);
		} catch (Exception exc) {
			return "redirect:/khach-hang/them";
		}
		if (customerForm.getXaphuongid() != null) {
			XaPhuongData xpd = xaPhuongDataRepository.findById(customerForm.getXaphuongid()).get();
			XaPhuong xp = new XaPhuong();
			xp.setAddress(customerForm.getAddress());
			xp.setXaPhuongData(xpd);
			xp.setFullname(c.getFullname());
			xp.setPhone(c.getPhone());
			xp.setCustomer(c);
			xp.setDefaultAddress(true);
			xaPhuongService.saveNoUser(xp);
		} else {
			XaPhuong xp = new XaPhuong();
			xp.setAddress(customerForm.getAddress());
			xp.setCustomer(c);
			xp.setDefaultAddress(true);
			xaPhuongService.saveNoUser(xp);
		}
		// The code is derived from c.getId(), so it can only be generated after the first save has
		// assigned the id.
		if (c.getCode().equals("")) {
			c.setCode(GenerateCode.cusCode(c.getId()));
			customerService.update(c);
		}

		return "redirect:/khach-hang";
	}

}
