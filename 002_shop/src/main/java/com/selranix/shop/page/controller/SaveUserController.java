package com.selranix.shop.page.controller;

import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.app.RoleRepository;
import com.selranix.shop.repository.customer.CustomerRepository;
import com.selranix.shop.repository.shippingunit.ShippingUnitRepository;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;

import validate.RegUserForm;

@Controller
public class SaveUserController  {
	@Autowired UserRepository userRepository;
	@Autowired RoleRepository roleRepository;
	@Autowired CustomerRepository customerRepository;
	@Autowired ShippingUnitRepository shippingUnitRepository;
	@PostMapping("/dang-ki-thanh-vien")
	public String save(@Valid RegUserForm regUserForm, BindingResult bindingResult, Model model)
	{
		return "redirect:/nha-ban-hang";
	}
}
