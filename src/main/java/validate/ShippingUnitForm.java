/*
 * Binds a shipping unit's name, contacts, code, website, masothue, note, address, country and
 * xaphuongid, plus miniprice and the nofdel and luukho bytes. Only the name is required, and email
 * is checked for form only when given. Boxed fields stay null when omitted, while miniprice falls
 * back to 0.0.
 */
package validate;

import javax.validation.constraints.Email;
import javax.validation.constraints.NotEmpty;

/**
 * Shipping unit form. Copied onto ShippingUnit by a JSON round trip; the address is saved apart.
 */
public class ShippingUnitForm {

	private long id;
	@NotEmpty(message = "Vui lòng nhập tên đơn vị vận chuyển")
	private String name;
	private String phone;
	@Email(message = "Email không hợp lệ")
	private String email;
	private String code;
	private String website;
	private String masothue;
	private String note;
	private String address;
	private String country;
	/**
	 * Boxed Integer, null when absent.
	 */
	private Integer xaphuongid;
	/**
	 * Primitive double, so it reads as 0.0 when omitted.
	 */
	private double miniprice;
	/**
	 * Boxed Byte, so nofdel and luukho stay null when not sent and hold -128 to 127 when they are.
	 */
	private Byte nofdel;
	private Byte luukho;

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

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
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

	public double getMiniprice() {
		return miniprice;
	}

	public void setMiniprice(double miniprice) {
		this.miniprice = miniprice;
	}

	public Byte getNofdel() {
		return nofdel;
	}

	public void setNofdel(Byte nofdel) {
		this.nofdel = nofdel;
	}

	public Byte getLuukho() {
		return luukho;
	}

	public void setLuukho(Byte luukho) {
		this.luukho = luukho;
	}
}
