/*
 * Carries a producer's name, contacts, masothue, address and image URL from a request. Only
 * producerName is checked, and every other field binds as sent.
 */
package validate;

import javax.validation.constraints.NotEmpty;

/**
 * Producer form. Copied onto Producer by a JSON round trip.
 */
public class ProducerForm {

	/**
	 * Zero when the request carries no id, because a primitive long cannot be null.
	 */
	private long id;
	@NotEmpty(message = "Vui lòng nhập tên nhà sản xuất")
	private String producerName;
	private String email;
	private String phone;
	private String website;
	private String note;
	private String masothue;
	private String address;
	private String imageUrl;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getProducerName() {
		return producerName;
	}

	public void setProducerName(String producerName) {
		this.producerName = producerName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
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

	public String getMasothue() {
		return masothue;
	}

	public void setMasothue(String masothue) {
		this.masothue = masothue;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
