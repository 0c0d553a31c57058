/*
 * Writes the browser cookies for a storefront customer's remembered login, shopping cart and
 * language onto a servlet response. remember sets three long-lived cookies, and logout overwrites
 * them with zero-age cookies of the same names and path. Every method also adds CORS headers so
 * that a page on the given origin may send and receive these cookies with credentials.
 */
package com.selranix.shop.user.beans.onlinestore.config.cookie;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

public class SendCookie {
	/**
	 * The lastlogin written here is what a later cookie login compares against the stored
	 * customer, so it must equal the value saved at login. A max age of 315360000 seconds is 3650
	 * days, and path "/" makes each cookie go with every request to the site.
	 */
	public static void remember(final HttpServletResponse response, long lastlogin, String username, String domain) {

		Cookie need = new Cookie("cuulongbao-remember", "cuulongbao-customer");
		need.setMaxAge(315360000);
		need.setPath("/");
		response.addCookie(need);

		need = new Cookie("cuulongbao-username", username);
		need.setMaxAge(315360000);
		need.setPath("/");
		response.addCookie(need);

		need = new Cookie("cuulongbao-lastlogin", lastlogin + "");
		need.setMaxAge(315360000);
		need.setPath("/");
		response.addCookie(need);

		response.addHeader("Access-Control-Allow-Credentials", "true");
		response.addHeader("Access-Control-Allow-Origin", domain);

	}

	public static void logout(final HttpServletResponse response, String domain) {

		// Max age 0 tells the browser to delete the cookie; the name and path have to match those
		// set in remember, or the old cookie stays.
		Cookie need = new Cookie("cuulongbao-remember", null);
		need.setMaxAge(0);
		need.setPath("/");
		response.addCookie(need);

		need = new Cookie("cuulongbao-username", null);
		need.setMaxAge(0);
		need.setPath("/");
		response.addCookie(need);

		need = new Cookie("cuulongbao-lastlogin", null);
		need.setMaxAge(0);
		need.setPath("/");
		response.addCookie(need);

		response.addHeader("Access-Control-Allow-Credentials", "true");
		response.addHeader("Access-Control-Allow-Origin", domain);

	}

	public static void sendCart(final HttpServletResponse response, String json, String domain) {

		Cookie need = new Cookie("cart", json);
		// 604800 seconds keeps the cart JSON, and the language cookie below, for seven days.
		need.setMaxAge(604800);
		need.setPath("/");
		response.addCookie(need);
		response.addHeader("Access-Control-Allow-Credentials", "true");
		response.addHeader("Access-Control-Allow-Origin", domain);

	}

	public static void sendLang(final HttpServletResponse response, String lang, String domain) {

		Cookie need = new Cookie("lang", lang);
		need.setMaxAge(604800);
		need.setPath("/");

		response.addCookie(need);
		response.addHeader("Access-Control-Allow-Credentials", "true");
		response.addHeader("Access-Control-Allow-Origin", domain);

	}

}
