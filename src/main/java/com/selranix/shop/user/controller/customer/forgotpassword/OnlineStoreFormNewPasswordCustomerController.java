/*
 * Shows the form for entering a new password during email recovery and has no session check of its
 * own. The POST to the same path in OnlineStorePasswordCustomerController is where the recovery
 * state in the session is checked. The model gets a mobile flag, lang and a title for the theme
 * template.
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
public class OnlineStoreFormNewPasswordCustomerController {
	@Autowired
	ThemeService themeService;

	@Autowired
	OnlineCustomerService onlineCustomerService;

	@GetMapping(value = "/{lang}/khach-hang-mat-khau-moi")
	public String loadFormNewPassword(@PathVariable String lang, HttpServletRequest request, Model model) {
		// A non-null info value is returned as the view name and the form is not shown.
		String info = onlineCustomerService.info(request);
		if (info != null) {
			return info;
		}
		boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
		model.addAttribute("mobile", mobile);
		model.addAttribute("lang", lang);
		model.addAttribute("title", "Tạo mật khẩu mới");
		// The pattern string with {lang} unreplaced is the template key; the language value is
		// passed separately in the model.
		return themeService.getTemplate("/{lang}/khach-hang-mat-khau-moi");
	}

}
