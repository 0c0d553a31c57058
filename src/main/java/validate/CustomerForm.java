package validate;

import javax.validation.constraints.Email;

/**
 * Customer form. Copied onto Customer by a JSON round trip; the address is saved apart.
 * code starts empty: an empty code is replaced by a generated one after saving.
 */
public class CustomerForm {

	private long id;
	private String code = "";
	private String fullname;
	private String phone;
	@Email(message = "Email không hợp lệ")
	private String email;
	private String note;
	private String address;
	private String country;
	private Integer xaphuongid;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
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
