package com.selranix.shop.user.controller.component.cookie;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

public class ParseCookie {

	/**
	 * First cookie with exactly this name, else null.
	 */
	public static Cookie loadcookie(String name, final HttpServletRequest request) {
		Cookie[] cookies = request.getCookies();
		Cookie need = null;
		if (cookies != null) {
			for (Cookie cookie : cookies) {
				if (cookie.getName().equals(name)) {
					need = cookie;
					break;
				}
			}
		}
		return need;
	}

}
