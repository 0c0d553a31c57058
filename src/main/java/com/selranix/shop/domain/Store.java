/*
 * Holds one Head instance, read with getApp and replaced with setApp.
 */
package com.selranix.shop.domain;

public class Store {
	private Head app;

	public Store(Head app) {
		this.app = app;
	}
	public Head getApp() {
		return app;
	}
	public void setApp(Head app) {
		this.app = app;
	}
}
