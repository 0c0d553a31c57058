package com.selranix.shop.user.beans.onlinestore;

/**
 * Request (address, xaphuongid) and response (id, full address) of the add-address call.
 */
public class AddAddress {

	private long id;
	private String address;
	private Integer xaphuongid;

	public AddAddress() {
	}

	public long getId() {
		return id;
	}

	public String getAddress() {
		return address;
	}

	public Integer getXaphuongid() {
		return xaphuongid;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setXaphuongid(Integer xaphuongid) {
		this.xaphuongid = xaphuongid;
	}

}
