/*
 * Checks the code from the recovery email link against the checkEmail value stored in the session
 * when the email was sent. A match removes checkEmail and redirects via
 * OnlineRedirect.redirect_newpassword. That leaves the state the save step requires: the email
 * still in the session and the code gone. Any other code, or a session without checkEmail,
 * redirects to login. The code lives only in the session, so the link can succeed only within the
 * session that requested it.
 */
package com.selranix.shop.user.controller.customer.forgotpassword;

import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.address.XaPhuongDataRepository;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.repository.onelinestore.OnlineStoreRepository;
import com.selranix.shop.user.beans.onlinestore.config.OnlineRedirect;
import com.selranix.shop.user.beans.onlinestore.db.OnlineCustomerRepository;
import com.selranix.shop.user.beans.onlinestore.service.GmailSendstart;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

//mat khau
@Controller
@RequestMapping(value = "/gian-hang")
public class OnlineStoreVerifyEmailChangePasswordController {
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

	@GetMapping(value = "/{lang}/khach-hang-kiem-tra-email")
	public String checkCode(@PathVariable String lang, HttpServletRequest request, @RequestParam String code) {
		String info = onlineCustomerService.info(request);
		if (info != null) {
			return info;
		}
		// Surrounding whitespace is dropped before comparing, so " X " matches a stored X.
		code = code.trim();
		String checkEmail = (String) httpSession.getAttribute("checkEmail");
		// Calling equals on the request code covers a missing session value: code.equals(null) is
		// false, so an absent checkEmail leads to login.
		if (code.equals(checkEmail)) {
			// Removing the code makes it single-use and unlocks the save step, which refuses while
			// checkEmail is set; emailChangePassword stays for that step.
			httpSession.removeAttribute("checkEmail");
			return OnlineRedirect.redirect_newpassword(lang);
		}
		return OnlineRedirect.redirect_login(lang);
	}

}
