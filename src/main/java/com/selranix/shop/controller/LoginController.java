/*
 * Builds the login page: it sets the language from the lang cookie, records failed attempts in the
 * HTTP session when an error parameter is present, and then lets the role from MySessionInfo
 * choose between the form and a redirect.
 */
package com.selranix.shop.controller;

import com.selranix.shop.service.impl.MySessionInfo;

import constant.Tool;

import java.util.Locale;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.CookieValue;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
public class LoginController {
	@Autowired MySessionInfo mySessionInfo;
	@Autowired MessageSource messageSource;
	@Autowired HttpSession httpSession;

	@GetMapping("/login")
	public String login(Model model, @RequestParam(required = false) String error,
			@CookieValue(value = "lang", defaultValue = "vi_VN") String lang)

	{
		// A cookie that is present but empty does not trigger the default, so it is replaced here.
		if (lang.equals("")) {
			lang = "vi_VN";
		}
		System.out.println("lang " + lang);
		model.addAttribute("lang", lang);

		if (error != null) {
			model.addAttribute("error",
					messageSource.getMessage("Mật khẩu hay username không đúng.", null, new Locale(lang)));
			// failed login attempts are counted in the session; the fifth one is refused
			Long c = (Long) httpSession.getAttribute("countLogin");
			if (c == null) {
				httpSession.setAttribute("countLogin", Tool.one);
			} else if (c==4) {
				model.addAttribute("error", "Lỗi đăng nhập 5 lần sai");
				return "lte/user/login/bad-login";
			} else {
				httpSession.setAttribute("countLogin", 1L + c);
				httpSession.setAttribute("badLogintime", System.currentTimeMillis());
			}
		}

		// Null shows the form; a role containing ADMIN anywhere goes to the dashboard, and any
		// other role goes to /nha-ban-hang.
		String role = mySessionInfo.getRole();
		if (role == null) {
			return "lte/user/login/login";
		} else if (role.indexOf("ADMIN") != -1) {
			return "redirect:/admin/dashboard";
		} else {
			return "redirect:/nha-ban-hang";
		}

	}
}
