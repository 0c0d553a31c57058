/*
 * Changes the password of a customer already identified from the request, with the change data
 * taken from the request body. It resolves the current user, checks the submitted old password
 * through the service, and stores a BCrypt hash of the new password via the service's update once
 * the two new entries match. The response body is "ok" on success and an empty string on every
 * failure path, so the client learns only whether it worked, not which check failed.
 */
package com.selranix.shop.user.controller.customer.forgotpassword;

import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;
import com.selranix.shop.user.beans.onlinestore.service.ThemeService;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import validate.online.ChangePassword;

@RestController
@RequestMapping(value = "/gian-hang")
public class OnlineStoreCustomerChangePasswordController {
	@Autowired
	OnlineCustomerService onlineCustomerService;
	@Autowired
	BCryptPasswordEncoder bCryptPasswordEncoder;
	@Autowired
	ThemeService themeService;

	@PostMapping(value = "/{lang}/khach-hang-doi-mat-khau")
	public String recoveryemail(@PathVariable String lang, HttpServletRequest request,
			@Valid @RequestBody ChangePassword changePassword, BindingResult bindingResult, Model model) {
		// A null user means no customer could be resolved from the request, so nothing is
		// validated or changed.
		String onlineUser = onlineCustomerService.user(request);
		if (onlineUser == null) {
			return "";
		}
		if (bindingResult.hasErrors()) {
			return "";
		}
		// A null result stops the change; a non-null Customer is the entity whose password is
		// replaced and passed to update below.
		Customer checkpass = onlineCustomerService.checkpass(onlineUser, changePassword.getOldpassword());
		if (checkpass == null) {
			return "";
		}
		// The hash is computed only after the repeat matches: "abc"/"abc" is saved, while
		// "abc"/"abd" returns an empty string and leaves the stored password untouched.
		if (changePassword.getPassword().equals(changePassword.getRepassword())) {
			checkpass.setPassword(bCryptPasswordEncoder.encode(changePassword.getPassword()));
			onlineCustomerService.update(checkpass);
			return "ok";
		}
		return "";

	}

}
