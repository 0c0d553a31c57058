/*
 * Serves the page at /gian-hang/{lang}/gioi-thieu. It records the visitor through the customer
 * service and fills the model with the language, a fixed title and a mobile flag. It then returns
 * whichever view the theme service maps to the route pattern.
 */
package com.selranix.shop.user.controller.onlinestore;

import com.mobile.CheckDevice;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;
import com.selranix.shop.user.beans.onlinestore.service.ThemeService;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/gian-hang")
public class OnlineStoreAboutController {
	@Value("${default.user}")
	String username;
	
	@Autowired
	ThemeService themeService;
	
	@Autowired
	OnlineCustomerService onlineCustomerService;
	
	@GetMapping("/{lang}/gioi-thieu")
	public String commonpage(@PathVariable String lang,		
			@PathVariable(required = false) String page,
			HttpServletRequest request,
			Model model) {
		// The visitor is recorded before anything else, so it happens on every request to this
		// route.
		onlineCustomerService.info(request);
		model.addAttribute("lang", lang);
		model.addAttribute("title", "Giới thiệu"); 
		boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request); 
		model.addAttribute("mobile", mobile);
		// The literal route pattern, not the resolved URL, is the key given to the theme service,
		// so the theme mapping must contain this exact string.
		return themeService.getTemplate("/{lang}/gioi-thieu");
	}
}
