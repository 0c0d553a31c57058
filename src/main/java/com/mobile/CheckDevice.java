/*
 * Decides whether a request comes from a phone or tablet by searching its User-Agent header for
 * any entry of a fixed keyword list.
 */
package com.mobile;

import javax.servlet.http.HttpServletRequest;

public class CheckDevice {

	static final String[] MOBILE = { "mobile", "android", "iphone", "ipad", "ipod", "blackberry", "opera mini",
			"windows phone" };

	/**
	 * True when the User-Agent names a phone or tablet.
	 */
	public static boolean isRequestComingFromAMobileDevice(HttpServletRequest request) {
		String agent = request.getHeader("User-Agent");
		if (agent == null)
			return false;
		// Lowercased so that "iPhone" matches the keyword "iphone".
		agent = agent.toLowerCase();
		for (String m : MOBILE)
			if (agent.contains(m))
				return true;
		return false;
	}
}
