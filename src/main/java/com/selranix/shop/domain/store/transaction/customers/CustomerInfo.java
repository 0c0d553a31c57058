package com.selranix.shop.domain.store.transaction.customers;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain holder, not an entity: a customer's contact details with all its addresses, returned as
 * JSON by the customer search.
 */
public class CustomerInfo {
	private long id;
	private String fullname;
	private String phone;
	private String email;
	// The first address as text.
	private String address;
	private List<CustomerAddress> addresss = new ArrayList<>();

	public long getId() {
		return id;
	}

	public String getFullname() {
		return fullname;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	public String getAddress() {
		return address;
	}

	public List<CustomerAddress> getAddresss() {
		return addresss;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public void setFullname(final String fullname) {
		this.fullname = fullname;
	}

	public void setPhone(final String phone) {
		this.phone = phone;
	}

	public void setEmail(final String email) {
		this.email = email;
	}

	public void setAddress(final String address) {
		this.address = address;
	}

	public void setAddresss(final List<CustomerAddress> addresss) {
		this.addresss = addresss;
	}
}
