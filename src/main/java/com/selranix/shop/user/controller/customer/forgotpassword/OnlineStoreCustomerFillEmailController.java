/*
 * Renders the form where a customer enters an email to start password recovery, filling lang,
 * title and a mobile flag into the model for the theme template. The POST to this same path is
 * handled by OnlineStoreReceiveEmailChangePasswordController. The page is rendered only when
 * OnlineCustomerService.info returns null.
 */
package com.selranix.shop.user.controller.customer.forgotpassword;

import com.mobile.CheckDevice;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;
import com.selranix.shop.user.beans.onlinestore.service.ThemeService;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping(value = "/gian-hang")
public class OnlineStoreCustomerFillEmailController {
	@Autowired
	OnlineCustomerService onlineCustomerService;
	@Autowired
	ThemeService themeService;

	@GetMapping(value = "/{lang}/khach-hang-quen-mat-khau")
	public String recoveryemail(@PathVariable String lang, HttpServletRequest request, Model model) {
		// A non-null info value is returned as the view name, which cuts the page short.
		String info = onlineCustomerService.info(request);
		if (info != null) {
			return info;
		}
		model.addAttribute("lang", lang);
		model.addAttribute("title", "Email khôi phục");
		boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
		model.addAttribute("mobile", mobile);
		// The path pattern, with its literal {lang} placeholder, is the template key, so lang
		// reaches the view only through the model attribute.
		return themeService.getTemplate("/{lang}/khach-hang-quen-mat-khau");
	}

}
