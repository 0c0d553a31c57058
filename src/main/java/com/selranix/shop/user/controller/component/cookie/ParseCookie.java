package com.selranix.shop.user.controller.component.cookie;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

public class ParseCookie {

	/**
	 * First cookie with exactly this name, else null. Its value is URL-decoded, as the member's
	 * name is written URL-encoded (a cookie value takes no accented letters).
	 */
	public static Cookie loadcookie(String name, final HttpServletRequest request) {
		Cookie[] cookies = request.getCookies();
		Cookie need = null;
		if (cookies != null) {
			for (Cookie cookie : cookies) {
				if (cookie.getName().equals(name)) {
					need = cookie;
					need.setValue(URLDecoder.decode(need.getValue(), StandardCharsets.UTF_8));
					break;
				}
			}
		}
		return need;
	}

}
