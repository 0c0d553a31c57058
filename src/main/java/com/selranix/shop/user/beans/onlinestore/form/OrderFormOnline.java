/*
 * Holds one online order after it is parsed. It carries the buyer's contact fields, the way of
 * payment, a xaphuongid, a shipping unit id and the cart lines as CustomerCart items, and all of
 * them are read back through plain accessors.
 */
package com.selranix.shop.user.beans.onlinestore.form;

import com.selranix.shop.user.beans.onlinestore.CustomerCart;

import java.util.ArrayList;
import java.util.List;

/**
 * Order sent by the store front as JSON (request parameter "data").
 */
public class OrderFormOnline {

	private String fullname;
	private String email;
	private String phone;
	private String address;
	private String wayofpayment;
	/**
	 * Boxed, so it stays null when the JSON leaves it out.
	 */
	private Integer xaphuongid;
	/**
	 * Primitive, so a missing value reads as 0.
	 */
	private long shippingunitid;
	/**
	 * Starts as an empty list, so getData gives no null unless setData(null) was called.
	 */
	private List<CustomerCart> data = new ArrayList<>();

	public OrderFormOnline() {
	}

	public String getFullname() {
		return fullname;
	}

	public String getEmail() {
		return email;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public String getWayofpayment() {
		return wayofpayment;
	}

	public Integer getXaphuongid() {
		return xaphuongid;
	}

	public long getShippingunitid() {
		return shippingunitid;
	}

	public List<CustomerCart> getData() {
		return data;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setWayofpayment(String wayofpayment) {
		this.wayofpayment = wayofpayment;
	}

	public void setXaphuongid(Integer xaphuongid) {
		this.xaphuongid = xaphuongid;
	}

	public void setShippingunitid(long shippingunitid) {
		this.shippingunitid = shippingunitid;
	}

	/**
	 * Replaces the default list with the given one as it is, null included.
	 */
	public void setData(List<CustomerCart> data) {
		this.data = data;
	}

}
