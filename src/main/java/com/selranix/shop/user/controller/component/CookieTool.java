/*
 * Adds CORS headers that allow credentials, with an origin taken from the environment's URL
 * prefix; if looking that up throws UnknownHostException, the origin header is left out.
 */
package com.selranix.shop.user.controller.component;

import com.selranix.shop.config.EnvUtil;

import java.net.UnknownHostException;

import javax.servlet.http.HttpServletResponse;

public class CookieTool {
	public static void orderCookie(final HttpServletResponse response, final EnvUtil envUtil) {
		response.addHeader("Access-Control-Allow-Credentials", "true");
		try {
			response.addHeader("Access-Control-Allow-Origin", envUtil.getServerUrlPrefi());
		} catch (UnknownHostException e) {
		}
	}
}
