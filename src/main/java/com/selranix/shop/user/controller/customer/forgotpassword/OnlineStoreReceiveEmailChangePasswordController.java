/*
 * Starts password recovery by email. For an address that matches a customer of the configured
 * store user, it creates a random code, stores the code and the address in the session, and mails
 * a link to the verify endpoint carrying that code. The link is built from the store's domain, the
 * lang segment and the server port, and the mail is sent from the store's own address. A send
 * failure removes both session attributes and shows an error message page. Success shows a message
 * page, and an unknown email redirects to login.
 */
package com.selranix.shop.user.controller.customer.forgotpassword;

import com.mobile.CheckDevice;
import com.selranix.shop.domain.app.online.OnlineStore;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.repository.onelinestore.OnlineStoreRepository;
import com.selranix.shop.user.beans.onlinestore.config.OnlineRedirect;
import com.selranix.shop.user.beans.onlinestore.db.OnlineCustomerRepository;
import com.selranix.shop.user.beans.onlinestore.service.GmailSendstart;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;
import com.selranix.shop.user.beans.onlinestore.service.ThemeService;

import java.util.Optional;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import library.file.Library;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.util.HtmlUtils;

@Controller
@RequestMapping(value = "/gian-hang")
public class OnlineStoreReceiveEmailChangePasswordController {
	@Value("${default.user}")
	String username;

	@Autowired
	OnlineCustomerRepository onlineCustomerRepository;
	@Autowired
	HttpSession httpSession;
	@Autowired
	OnlineStoreRepository onlineStoreRepository;
	@Autowired
	GmailSendstart gmailSendstart;
	@Autowired
	OnlineCustomerService onlineCustomerService;
	@Autowired
	ThemeService themeService;
	/**
	 * Listening port, used only to decide whether the link needs an explicit port.
	 */
	@Value("${server.port}")
	int port;

	@PostMapping(value = "/{lang}/khach-hang-quen-mat-khau")
	public String sendEmail(@PathVariable String lang, @RequestParam String email, HttpServletRequest request,
			Model model) {
		String info = onlineCustomerService.info(request);
		if (info != null) {
			return info;
		}
		email = email.trim();
		System.out.println("email " + email);
		Optional<Customer> optional = onlineCustomerRepository.findByEmailAndUser_Username(email, username);
		if (optional.isPresent()) {
			boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
			model.addAttribute("mobile", mobile);
			// A random UUID passed through Library.md5 becomes the code; it is kept under
			// checkEmail and must come back unchanged in the link's code parameter.
			String line = Library.md5(UUID.randomUUID().toString());
			httpSession.setAttribute("checkEmail", line);
			httpSession.setAttribute("emailChangePassword", email);
			Optional<OnlineStore> os = onlineStoreRepository.findByUser_Username(username);
			// Optional.get throws if the configured user has no store, and this happens before any
			// mail is sent.
			OnlineStore ol = os.get();

			// The placeholder is replaced by hand because this string is not a mapping; with lang
			// "vi" and code X, end is "/vi/khach-hang-kiem-tra-email?code=X".
			String end = "/{lang}/khach-hang-kiem-tra-email".replace("{lang}", lang) + "?code=" + line;
			String url = null;
			// Default ports are omitted: 443 gives domain + "/gian-hang" + end, and 8080 gives
			// domain + ":8080/gian-hang" + end; the domain is used as stored, so any scheme must
			// already be part of it.
			if (port == 80 || port == 443) {
				url = ol.getDomain() + "/gian-hang" + end;
			} else {

				url = ol.getDomain() + ":" + port + "/gian-hang" + end;
			}

			// The URL is HTML-escaped because it sits inside an href attribute of the HTML mail
			// body.
			String content = "<h2>Verify email</h2>" + "<a target=\"_blank\" href=\"" + HtmlUtils.htmlEscape(url)
					+ "\">Click here</a>";
			try {
				gmailSendstart.send(ol.getEmail(), email, "Verify email", content);
			} catch (Exception e) {
				e.printStackTrace();
				// Removing emailChangePassword as well matters, because with checkEmail gone but
				// the email still set, the save step would accept a new password without any code
				// having been delivered.
				httpSession.removeAttribute("checkEmail");
				httpSession.removeAttribute("emailChangePassword");
				model.addAttribute("message", "Không gửi được email, vui lòng thử lại");
				model.addAttribute("lang", lang);
				model.addAttribute("title", "Không gửi được email");
				return themeService.getTemplate("/{lang}/messages");
			}
			model.addAttribute("message", "Kiểm tra email");
			model.addAttribute("lang", lang);
			model.addAttribute("title", "Kiểm tra email");
			return themeService.getTemplate("/{lang}/messages");
		}

		// Unknown emails get the login redirect with no session change.
		return OnlineRedirect.redirect_login(lang);

	}

}
