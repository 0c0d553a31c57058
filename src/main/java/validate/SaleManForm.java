/*
 * Holds a seller's login, names, phone, gender, address with xaphuongid, the maxearn and maxuse
 * amounts and the deleteData flag. No constraint is declared, so every field binds exactly as
 * sent.
 */
package validate;

/**
 * Seller account settings, posted as JSON.
 */
public class SaleManForm {

	private String email;
	private String username;
	/**
	 * No rule here requires or checks this value, so it may arrive null or empty.
	 */
	private String password;
	private String firstname;
	private String lastname;
	private String phone;
	private String gender;
	private String address;
	/**
	 * Boxed Integer, so it is null when absent. The primitive doubles below fall back to 0.0
	 * instead.
	 */
	private Integer xaphuongid;
	/**
	 * Primitive, so an omitted maxearn or maxuse reads as 0.0 and cannot be told apart from an
	 * explicit 0.
	 */
	private double maxearn;
	private double maxuse;
	/**
	 * Defaults to false when the request omits it.
	 */
	private boolean deleteData;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Integer getXaphuongid() {
		return xaphuongid;
	}

	public void setXaphuongid(Integer xaphuongid) {
		this.xaphuongid = xaphuongid;
	}

	public double getMaxearn() {
		return maxearn;
	}

	public void setMaxearn(double maxearn) {
		this.maxearn = maxearn;
	}

	public double getMaxuse() {
		return maxuse;
	}

	public void setMaxuse(double maxuse) {
		this.maxuse = maxuse;
	}

	public boolean isDeleteData() {
		return deleteData;
	}

	public void setDeleteData(boolean deleteData) {
		this.deleteData = deleteData;
	}
}
