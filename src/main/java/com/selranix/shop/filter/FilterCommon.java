package com.selranix.shop.filter;

import javax.servlet.Filter;
import javax.servlet.ServletRequest;

/**
 * Base of the request filters. No address list is configured in this program, so every client
 * address is accepted.
 */
public abstract class FilterCommon implements Filter {

	protected boolean checkIp(ServletRequest request) {
		return true;
	}
}
