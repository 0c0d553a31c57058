/*
 * Holds one operation's name, contact, tax, type and address data, with Bean Validation requiring
 * only the name.
 */
package validate;

import javax.validation.constraints.NotEmpty;

/**
 * Operation (business place) form. Copied onto Operation by a JSON round trip; the address is saved apart.
 */
public class OperationForm {

	/**
	 * Reads 0 when unset.
	 */
	private long id;
	/**
	 * Null and empty fail, but a name of spaces passes.
	 */
	@NotEmpty(message = "Vui lòng nhập tên")
	private String name;
	/**
	 * createdate is a raw string with no format check.
	 */
	private String createdate;
	private String phone;
	private String email;
	private String website;
	private String masothue;
	private String type;
	private String note;
	private String description;
	private String address;
	private String country;
	private Integer xaphuongid;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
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

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getMasothue() {
		return masothue;
	}

	public void setMasothue(String masothue) {
		this.masothue = masothue;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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
