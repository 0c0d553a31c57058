/*
 * Shows the contact form at GET /gian-hang/{lang}/gui-lien-he and sets up its arithmetic captcha.
 * captchaService.generate() returns an array whose first two elements form the question text and
 * whose third is stored as the expected answer. Both go into the HTTP session, where the POST
 * handler in OnlineStoreSaveContactController reads the answer back. Each visit to the form
 * replaces the previous pair.
 */
package com.selranix.shop.user.controller.onlinestore.contact;

import com.mobile.CheckDevice;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.contact.ContactRepository;
import com.selranix.shop.repository.product.online.OnlineProductRepository;
import com.selranix.shop.user.beans.onlinestore.service.CaptchaService;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;
import com.selranix.shop.user.beans.onlinestore.service.ThemeService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.online.ContactForm;

@Controller
@RequestMapping("/gian-hang")
public class OnlineStoreContactFormController {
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
	
	@GetMapping("/{lang}/gui-lien-he")
	public String loadContact(@PathVariable String lang, ContactForm contactForm,HttpServletRequest request,
		Model model) {
		onlineCustomerService.info(request);
		model.addAttribute("lang", lang);
		model.addAttribute("title", "Liên hệ"); 
		// Indexes 0 to 2 are read, so generate must return at least three elements.
		Integer[] arr = captchaService.generate();
		// For example, elements 3 and 4 give the question "3+4=?", while element 2 is stored
		// separately under answercontact.
		httpSession.setAttribute("questioncontact", arr[0] + "+" + arr[1] + "=?");		
		httpSession.setAttribute("answercontact", arr[2]);		
		boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request); 
		model.addAttribute("mobile", mobile);
		return themeService.getTemplate("/{lang}/gui-lien-he");
	}
}
