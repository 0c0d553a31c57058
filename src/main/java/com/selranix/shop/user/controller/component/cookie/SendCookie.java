package com.selranix.shop.user.controller.component.cookie;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

public class SendCookie {

	/**
	 * Remembers the walk-in customer's name for 7 days. The value is written as given, like the
	 * other "cuulongbao-fullname" writer, so it must be cookie-safe.
	 */
	public static void fullname(final HttpServletResponse response, String fullname, String domain) {

		Cookie need = new Cookie("cuulongbao-fullname", fullname);
		need.setMaxAge(604800);
		need.setPath("/");
		response.addCookie(need);
		response.addHeader("Access-Control-Allow-Credentials", "true");
		response.addHeader("Access-Control-Allow-Origin", domain);

	}

}
