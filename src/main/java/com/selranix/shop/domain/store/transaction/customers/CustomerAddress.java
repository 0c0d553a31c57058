/*
 * Plain holder that pairs an id with full address text; it has no persistence or JSON annotations.
 */
package com.selranix.shop.domain.store.transaction.customers;

public class CustomerAddress {
	private long id;
	private String full;

	public long getId() {
		return this.id;
	}

	public String getFull() {
		return this.full;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public void setFull(final String full) {
		this.full = full;
	}
}
