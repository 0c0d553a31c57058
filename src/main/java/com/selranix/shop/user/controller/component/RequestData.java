/*
 * Carries the customer orders kept in an orderIds cookie across requests. parseRequest (or
 * setNeed) must run before orderCookie, because orderCookie writes through the need cookie.
 * parseRequest finds the cookie and merges its JSON array into a set deduplicated by JSON text, or
 * creates a new cookie holding an empty array. orderCookie rewrites the cookie from the current
 * set, gives it a one-week lifetime and root path, and adds CORS headers.
 */
package com.selranix.shop.user.controller.component;

import com.google.gson.reflect.TypeToken;
import com.selranix.shop.config.EnvUtil;

import constant.Tool;

import java.net.UnknownHostException;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import validate.CustomerOrder;

public class RequestData {
	Cookie need = null;
	Set<CustomerOrder> orderIds = new TreeSet<>(new OrderIdComparator());

	public void parseRequest(final HttpServletRequest request) {
		final Cookie[] cookies = request.getCookies();
		if (cookies != null) {
			for (final Cookie cookie : cookies) {
				if (cookie.getName().equals("orderIds")) {
					need = cookie;
					break;
				}
			}
		}
		if (need != null) {
			try {
				System.out.println("need.getValue() " + need.getValue());
				final Set<CustomerOrder> tmporderIds = Tool.gson.fromJson(need.getValue(),
						new TypeToken<Set<CustomerOrder>>() {
				}.getType());
				System.out.println("tmporderIds " + tmporderIds.size());
				for (final CustomerOrder item : tmporderIds) {
					orderIds.add(item);
				}
			} catch (Exception exc) {
				// Unparsable JSON, or a value that parses to null, ends up here; the cookie is
				// overwritten with the set's JSON, which is still empty at that point.
				need.setValue(Tool.gson.toJson(orderIds));
			}
		} else {
			need = new Cookie("orderIds", Tool.gson.toJson(orderIds));
		}
	}

	public void orderCookie(final HttpServletResponse response, final EnvUtil envUtil) {
		// 60*60*24*7 = 604800 seconds, one week.
		need.setMaxAge(60 * 60 * 24 * 7);
		System.out.println(Tool.gson.toJson(orderIds));
		need.setValue(Tool.gson.toJson(orderIds));
		need.setPath("/");
		response.addCookie(need);

		response.addHeader("Access-Control-Allow-Credentials", "true");
		try {
			response.addHeader("Access-Control-Allow-Origin", envUtil.getServerUrlPrefi());
		} catch (UnknownHostException e) {
		}
	}

	public int orderSize() {
		return orderIds.size();
	}

	public Cookie getNeed() {
		return need;
	}

	public Set<CustomerOrder> getOrderIds() {
		return orderIds;
	}

	public void setNeed(final Cookie need) {
		this.need = need;
	}

	public void setOrderIds(final Set<CustomerOrder> orderIds) {
		this.orderIds = orderIds;
	}

}
