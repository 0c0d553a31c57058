/*
 * Registers a new shop owner from the sign-up form. Custom checks add errors to the same
 * BindingResult as bean validation, and any error re-renders the form. On success it saves the
 * user, then a placeholder customer and a self-delivery shipping unit, both owned by that user.
 */
package com.selranix.shop.page.controller;

import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.store.transport.ShippingUnit;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.app.RoleRepository;
import com.selranix.shop.repository.customer.CustomerRepository;
import com.selranix.shop.repository.shippingunit.ShippingUnitRepository;

import constant.GenerateCode;
import constant.RoleConstant;
import datetime.JavaTool;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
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
	@Autowired BCryptPasswordEncoder bCryptPasswordEncoder;

	/**
	 * A new shop owner (ROLE_USER, every owner URI) with the "Không xác định" customer and the
	 * own-delivery shipping unit that orders fall back on, as the first-start owner has.
	 */
	@PostMapping("/dang-ki-thanh-vien")
	public String save(@Valid RegUserForm regUserForm, BindingResult bindingResult, Model model)
	{
		// The database lookup runs only when the username passed validation, so each field shows
		// at most one error.
		if (!bindingResult.hasFieldErrors("username") && userRepository.findByUsername(regUserForm.getUsername()) != null) {
			bindingResult.rejectValue("username", "username.exists", "Tên đăng nhập đã có người dùng");
		}
		// Skipped when repassword already failed validation, so the comparison only sees a value
		// that passed it.
		if (!bindingResult.hasFieldErrors("repassword") && !regUserForm.getRepassword().equals(regUserForm.getPassword())) {
			bindingResult.rejectValue("repassword", "repassword.different", "Mật khẩu nhập lại không giống nhau");
		}
		if (bindingResult.hasErrors()) {
			return "lte/user/reg/index";
		}
		User u = new User();
		u.setUsername(regUserForm.getUsername());
		// Only the BCrypt hash of the password is stored.
		u.setPassword(bCryptPasswordEncoder.encode(regUserForm.getPassword()));
		u.setCreateDate(JavaTool.toDay());
		u.getRole().add(roleRepository.findByName("ROLE_USER"));
		// LoginFilter opens only the listed URIs, as UpdateUser gives the first owner
		u.getUrls().addAll(RoleConstant.userFilter);
		// Keeps the instance returned by save, so the customer and shipping unit below point at
		// the persisted user.
		u = userRepository.save(u);

		Customer c = new Customer();
		c.setFullname("Không xác định");
		c.setUser(u);
		// The customer is saved once so that it gets an id, and the second save stores the code
		// built from that id.
		c = customerRepository.save(c);
		c.setCode(GenerateCode.cusCode(c.getId()));
		customerRepository.save(c);

		ShippingUnit s = new ShippingUnit();
		s.setName("Tự giao hàng");
		s.setCode("GH0");
		s.setUser(u);
		shippingUnitRepository.save(s);
		return "redirect:/nha-ban-hang";
	}
}
