/*
 * Binds a provider's name, code, contacts, masothue, website, note, address, country and
 * xaphuongid from a request. Only the name is required. The email is checked for form only when
 * one is given.
 */
package validate;

import javax.validation.constraints.Email;
import javax.validation.constraints.NotEmpty;

/**
 * Provider form. Copied onto Provider by a JSON round trip; the address is saved apart.
 */
public class ProviderForm {

	private long id;
	@NotEmpty(message = "Vui lòng nhập tên nhà cung cấp")
	private String providerName;
	private String code;
	private String phone;
	@Email(message = "Email không hợp lệ")
	private String email;
	private String masothue;
	private String website;
	private String note;
	private String address;
	private String country;
	/**
	 * Boxed Integer, so it stays null when not sent instead of reading as 0.
	 */
	private Integer xaphuongid;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getProviderName() {
		return providerName;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMasothue() {
		return masothue;
	}

	public void setMasothue(String masothue) {
		this.masothue = masothue;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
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
