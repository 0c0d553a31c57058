/*
 * Accepts the contact form POST at /gian-hang/{lang}/gui-lien-he. Bean-validation errors, or an
 * answer that fails the comparison with the session's stored one, both issue a fresh captcha and
 * redisplay the form. Otherwise the form is copied into a Contact, stamped with the current time
 * and a fixed status, linked to the user named by default.user, and saved. On success the captcha
 * attributes are removed from the session and the theme's messages view shows a confirmation.
 */
package com.selranix.shop.user.controller.onlinestore.contact;

import com.mobile.CheckDevice;
import com.selranix.shop.domain.app.contact.Contact;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.contact.ContactRepository;
import com.selranix.shop.repository.product.online.OnlineProductRepository;
import com.selranix.shop.user.beans.onlinestore.service.CaptchaService;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;
import com.selranix.shop.user.beans.onlinestore.service.ThemeService;

import constant.Tool;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.online.ContactForm;

@Controller
@RequestMapping("/gian-hang")
public class OnlineStoreSaveContactController {
	@Autowired
	ThemeService themeService;
	
	@Autowired
	OnlineProductRepository onlineProductRepository;
	
	@Autowired
	CaptchaService captchaService;
	
	@Autowired
	OnlineCustomerService onlineCustomerService;
	
	@Autowired
	HttpSession httpSession;
	@Autowired
	UserRepository userRepository;
	
	@Autowired
	ContactRepository contactRepository;
	
	@Value("${default.user}")
	protected String username;
	
	@PostMapping("/{lang}/gui-lien-he")
	public String saveContact(@PathVariable String lang, @Valid ContactForm contactForm, BindingResult bindingResult,
			HttpServletRequest request,
			Model model) {
		model.addAttribute("lang", lang);
		model.addAttribute("title", "Liên hệ"); 
		// Validation is checked before the captcha, and a new question is generated even though
		// the answer was not compared, so each redisplay shows a different sum.
		if(bindingResult.hasErrors()) {
			Integer[] arr = captchaService.generate();
			httpSession.setAttribute("questioncontact", arr[0] + "+" + arr[1] + "=?");
			httpSession.setAttribute("answercontact", arr[2]);
			return themeService.getTemplate("/{lang}/gui-lien-he");
		}
		// The stored answer is the Integer put in the session by the GET handler or by an earlier
		// failed POST.
		Integer c = (Integer)httpSession.getAttribute("answercontact");
		if(c != contactForm.getAnswer()) {
			Integer[] arr = captchaService.generate();
			httpSession.setAttribute("questioncontact", arr[0] + "+" + arr[1] + "=?");
			httpSession.setAttribute("answercontact", arr[2]);
			// Only this path sets answererr, letting the template tell a wrong answer apart from
			// field errors.
			model.addAttribute("answererr","Có lỗi");
			return themeService.getTemplate("/{lang}/gui-lien-he");
		}
		try {
			User user = userRepository.findByUsername(username);
			// Time, status and owner are set after the copy, so they take precedence over anything
			// Tool.convertOjb copied from the form.
			Contact contact = (Contact)Tool.convertOjb(contactForm, Contact.class);
			contact.setTime(System.currentTimeMillis());
			contact.setStatus("Chưa đọc");
			contact.setUser(user);
			contactRepository.save(contact);
		}catch(Exception err) {
			// Any failure in the user lookup, conversion or save is rethrown unchecked, and the
			// captcha attributes stay in the session.
			throw new RuntimeException(err);
		}
		// The title is overwritten here, so the confirmation view sees this title, not the form's.
		model.addAttribute("title", "Thông báo");
		model.addAttribute("message","Đã gửi liên hệ");
		
		boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request); 
		model.addAttribute("mobile", mobile);
		
		// The captcha pair is cleared only on the success path; both failure paths replace it
		// instead.
		httpSession.removeAttribute("answercontact");
		httpSession.removeAttribute("questioncontact");
		
		return themeService.getTemplate("/{lang}/messages");
	}
}
