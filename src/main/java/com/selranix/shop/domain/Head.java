package com.selranix.shop.domain;

/**
 * Named head of the shared Store.
 */
public class Head {
	private String name;

	public Head(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
