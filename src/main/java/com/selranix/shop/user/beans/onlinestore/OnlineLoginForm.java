/*
 * Form bean for the online-store sign-in that carries the typed user, the password and whether the
 * sign-in should be remembered, set and read only through its accessors.
 */
package com.selranix.shop.user.beans.onlinestore;

public class OnlineLoginForm {

	private String user;
	private String password;
	private boolean remember;

	public OnlineLoginForm() {
	}

	public String getUser() {
		return user;
	}

	public String getPassword() {
		return password;
	}

	public boolean getRemember() {
		return remember;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setRemember(boolean remember) {
		this.remember = remember;
	}

}
