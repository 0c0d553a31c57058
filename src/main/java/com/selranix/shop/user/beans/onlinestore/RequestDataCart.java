/*
 * Mutable holder for a single Cookie, which stays null until setNeed is called.
 */
package com.selranix.shop.user.beans.onlinestore;

import javax.servlet.http.Cookie;

public class RequestDataCart {
	Cookie need = null;
	
	
	public Cookie getNeed() {
		return need;
	}

	public void setNeed(Cookie need) {
		this.need = need;
	}
	
}
