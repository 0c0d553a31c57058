package com.selranix.shop.user.beans.onlinestore.config.cookie;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * Reads the cookies written by SendCookie.remember.
 */
public class ParseCookie {

	/**
	 * Value of "cuulongbao-remember", or null when the cookie is absent.
	 */
	public static String detectRemeber(final HttpServletRequest request) {
		Cookie need = loadcookie("cuulongbao-remember", request);
		return need == null ? null : need.getValue();
	}

	/**
	 * "username" and "lastlogin" from the remember cookies; a missing cookie gives a null value.
	 */
	public static Map<String, String> detectUser(final HttpServletRequest request) {
		Map<String, String> map = new HashMap<>();
		Cookie need = loadcookie("cuulongbao-username", request);
		map.put("username", need == null ? null : need.getValue());
		need = loadcookie("cuulongbao-lastlogin", request);
		map.put("lastlogin", need == null ? null : need.getValue());
		return map;
	}

	private static Cookie loadcookie(String name, final HttpServletRequest request) {
		Cookie[] cookies = request.getCookies();
		if (cookies != null) {
			for (Cookie cookie : cookies) {
				if (cookie.getName().equals(name)) {
					return cookie;
				}
			}
		}
		return null;
	}

}
