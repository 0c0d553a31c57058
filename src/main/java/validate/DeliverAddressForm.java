/*
 * Holds one delivery address, with only the commune id checked by Bean Validation.
 */
package validate;

import javax.validation.constraints.NotNull;

/**
 * Delivery address of a customer. id is the customer id when adding and the address id when editing.
 */
public class DeliverAddressForm {

	/**
	 * Defaults to 0 when never set, so an unset id reads the same as id 0.
	 */
	private long id;
	private String fullname;
	private String phone;
	private String address;
	private String country;
	@NotNull(message = "Vui lòng chọn xã phường")
	private Integer xaphuongid;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public Integer getXaphuongid() {
		return xaphuongid;
	}

	public void setXaphuongid(Integer xaphuongid) {
		this.xaphuongid = xaphuongid;
	}
}
