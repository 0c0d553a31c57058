/*
 * Sets the site language for the login page. The lang parameter picks the locale for six
 * login-form labels, which are returned as a map. The same value is stored in a site-wide lang
 * cookie. Credentialed CORS headers for the configured server origin let a browser page on that
 * origin accept the cookie.
 */
package com.selranix.shop.user.controller.lang;

import com.selranix.shop.config.EnvUtil;

import constant.Tool;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/lang")
public class LangLogin {
	@Autowired
	MessageSource messageSource;
	@Autowired EnvUtil envUtil;
	@GetMapping("/login")
	public Map<String, String> langlogin(@RequestParam String lang,HttpServletResponse response) {
		Locale locale =null;
		String[] s=lang.split("_");
		// The whole string, underscores included, becomes the locale's language, so "vi" and
		// "vi_VN" produce different Locale objects.
		locale = new Locale(lang);
		Map<String, String> map=new HashMap<String,String>();
        Cookie langcookie=new Cookie("lang", lang);
        // 1296000 seconds equals 15 days. The cookie is sent only over HTTPS and is not readable
        // by page scripts.
        langcookie.setMaxAge(1296000); 
        langcookie.setSecure(true);
        langcookie.setHttpOnly(true);               
        langcookie.setPath("/");
        response.addCookie(langcookie);	
        response.addHeader("Access-Control-Allow-Credentials", "true");
        try {
			// When the host lookup fails, the response goes out without an allowed-origin header,
			// so a cross-origin browser caller may not see it.
			response.addHeader("Access-Control-Allow-Origin",envUtil.getServerUrlPrefi());
		} catch (UnknownHostException e) {

		}
        System.out.println("addcookie "+lang);
        String [] array= {"label.password",
						"label.submit",
						"label.remember",
						"label.signup",
						"label.forgetPassword",
						"lang.login"
													};
		for(String s2 : array) {
			// A key with no message in the source makes getMessage throw, and the whole request
			// then fails.
			map.put(s2, messageSource.getMessage(s2, null, locale));
		}
		System.out.println(Tool.gson.toJson(map));
		return map;
		
	}

}
