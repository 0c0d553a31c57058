/*
 * Keeps a visitor's fullname and phone in step between the HTTP session and cookies. For each
 * value, checkCustomer either restores the session from an existing cookie, builds a cookie from
 * the session value, or creates a placeholder when both are absent. The placeholder is a generated
 * temporary name, or an empty phone. Both cookies are then added to the response. The fullname and
 * phone fields are plain bean properties that checkCustomer does not read or write.
 */
package com.selranix.shop.user.controller.component;

import constant.Tool;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class CustomerInfo {
	private String fullname;
	private String phone;

	public void checkCustomer(final HttpSession httpSession, final HttpServletResponse res,
			final HttpServletRequest reg) {
		final Cookie[] cookies = reg.getCookies();
		Cookie fullnameck = null;
		Cookie phoneck = null;
		String fullname = (String) httpSession.getAttribute("fullname");
		final String phone = (String) httpSession.getAttribute("phone");
		if (cookies != null) {
			// If a name appears more than once, the last matching cookie wins.
			for (final Cookie cookie : cookies) {
				if (cookie.getName().equals("fullname")) {
					fullnameck = cookie;
				} else if (cookie.getName().equals("phone")) {
					phoneck = cookie;
				}
			}
		}
		if (fullnameck == null) {
			if (fullname == null) {
				// create user
				fullname = Tool.tmpCustomer();
				httpSession.setAttribute("fullname", fullname);
				fullnameck = new Cookie("fullname", fullname);
			} else {
				// setCookie
				fullnameck = new Cookie("fullname", fullname);
			}
		} else {
			// restore session value from the cookie
			if (fullname == null) {
				httpSession.setAttribute("fullname", fullnameck.getValue());
			}
		}
		if (phoneck == null) {
			if (phone == null) {
				httpSession.setAttribute("phone", "");
				phoneck = new Cookie("phone", "");
			} else {
				phoneck = new Cookie("phone", phone);
			}
		} else {
			if (phone == null) {
				httpSession.setAttribute("phone", phoneck.getValue());
			}
		}
		res.addCookie(phoneck);
		res.addCookie(fullnameck);

	}

	public String getFullname() {
		return this.fullname;
	}

	public String getPhone() {
		return this.phone;
	}

	public void setFullname(final String fullname) {
		this.fullname = fullname;
	}

	public void setPhone(final String phone) {
		this.phone = phone;
	}
}
