/*
 * Holds one employee's personal, contact, role, schedule and address data. Bean Validation
 * requires a commune id and checks only the shape of an email when one is given.
 */
package validate;

import javax.validation.constraints.Email;
import javax.validation.constraints.NotNull;

/**
 * Employee form. Copied onto Employee by a JSON round trip; the address is saved apart.
 */
public class EmployeeForm {

	private long id;
	/**
	 * Primitive, so an employee bound without an operation carries 0.
	 */
	private long operationId;
	@NotNull(message = "Vui lòng chọn xã phường")
	private Integer xaphuongid;
	private String country;
	private String address;
	private String firstName;
	private String lastName;
	@Email(message = "Email không hợp lệ")
	private String email;
	private String phone;
	private String gender;
	/**
	 * role and status are free strings, and the class does not limit them to a fixed set.
	 */
	private String role;
	private String note;
	private String description;
	/**
	 * Birthday, payday, start date and the start and end times are all raw strings with no format
	 * check in this class.
	 */
	private String birthday;
	private String payday;
	private String status;
	private String startDate;
	private String startTime;
	private String endTime;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getOperationId() {
		return operationId;
	}

	public void setOperationId(long operationId) {
		this.operationId = operationId;
	}

	public Integer getXaphuongid() {
		return xaphuongid;
	}

	public void setXaphuongid(Integer xaphuongid) {
		this.xaphuongid = xaphuongid;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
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

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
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

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getPayday() {
		return payday;
	}

	public void setPayday(String payday) {
		this.payday = payday;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
