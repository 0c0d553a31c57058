/*
 * Saves a new password at the end of email recovery, using session state written by the other
 * recovery controllers. emailChangePassword holds the address the link was sent to, and checkEmail
 * holds the code that the verify step removes once the link's code matches. Only when the email is
 * present and the code is already gone does it look up the customer under the configured store
 * user and store a BCrypt hash. Every path past the info check ends in the login redirect, so the
 * caller sees the same response whether or not the password changed.
 */
package com.selranix.shop.user.controller.customer.forgotpassword;

import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.address.XaPhuongDataRepository;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.repository.onelinestore.OnlineStoreRepository;
import com.selranix.shop.user.beans.onlinestore.config.OnlineRedirect;
import com.selranix.shop.user.beans.onlinestore.db.OnlineCustomerRepository;
import com.selranix.shop.user.beans.onlinestore.service.GmailSendstart;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;

import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

//mat khau
@Controller
@RequestMapping(value = "/gian-hang")
public class OnlineStorePasswordCustomerController {
	/**
	 * Configured store user; customers are found by email together with this username, so the same
	 * email under another user does not match.
	 */
	@Value("${default.user}")
	String username;

	@Autowired
	UserRepository userRepository;
	@Autowired
	XaPhuongDataRepository xaPhuongDataRepository;
	@Autowired
	XaPhuongRepository xaPhuongRepository;
	@Autowired
	OnlineCustomerRepository onlineCustomerRepository;
	@Autowired
	CountryRepository countryRepository;
	/**
	 * Spring injects a proxy that resolves to the current request's session, which lets values
	 * written by earlier recovery requests be read here.
	 */
	@Autowired
	HttpSession httpSession;
	@Autowired
	OnlineStoreRepository onlineStoreRepository;
	@Autowired
	GmailSendstart gmailSendstart;

	@Autowired
	private BCryptPasswordEncoder bCryptPasswordEncoder;

	@Autowired
	OnlineCustomerService onlineCustomerService;

	@PostMapping(value = "/{lang}/khach-hang-mat-khau-moi")
	public String savenewPassword(@PathVariable String lang, HttpServletRequest request, @RequestParam String password,
			@RequestParam String repassword) {
		String info = onlineCustomerService.info(request);
		if (info != null) {
			return info;
		}
		String email = (String) httpSession.getAttribute("emailChangePassword");
		// A remaining checkEmail means the emailed code was never confirmed, so the submission is
		// refused exactly like a missing email.
		if (email == null || httpSession.getAttribute("checkEmail") != null) {
			return OnlineRedirect.redirect_login(lang);
		}
		Optional<Customer> c = onlineCustomerRepository.findByEmailAndUser_Username(email, username);
		// An unknown customer or mismatched passwords fall through without changing anything and
		// without clearing the session, so the form can be submitted again.
		if (c.isPresent() && password.equals(repassword)) {
			Customer cu = c.get();
			cu.setPassword(bCryptPasswordEncoder.encode(password));
			onlineCustomerRepository.save(cu);
			// Clearing both attributes ends the recovery, so a repeated POST finds no email and
			// goes straight to login.
			httpSession.removeAttribute("emailChangePassword");
			httpSession.removeAttribute("checkEmail");
		}

		return OnlineRedirect.redirect_login(lang);
	}

}
