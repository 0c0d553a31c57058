/*
 * Holds the details of one data manager account. Bean Validation requires the username, password
 * and commune id; the profile, role, period and list fields are optional.
 */
package validate;

import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

/**
 * New data manager account. Copied onto User by a JSON round trip.
 */
public class DataManagerForm {

	private long id;
	@NotEmpty(message = "Vui lòng nhập tên đăng nhập")
	private String username;
	/**
	 * The password is required, but repassword below carries no annotation, so this class itself
	 * does not compare the two values.
	 */
	@NotEmpty(message = "Vui lòng nhập mật khẩu")
	private String password;
	private String repassword;
	private String firstName;
	private String lastName;
	private String email;
	private String phone;
	private String gender;
	private String address;
	@NotNull(message = "Vui lòng chọn xã phường")
	private Integer xaphuongid;
	private String roleName;
	private String note;
	private String status;
	/**
	 * Start and end dates are kept as raw strings with no format check in this class.
	 */
	private String startDate;
	private String endDate;
	private String position;
	private String description;
	/**
	 * urls and operationIds have no initializer, so they stay null until set, unlike the
	 * pre-filled list in OnlineStoreForm.
	 */
	private List<String> urls;
	private List<Long> operationIds;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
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

	public String getRepassword() {
		return repassword;
	}

	public void setRepassword(String repassword) {
		this.repassword = repassword;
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

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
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

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<String> getUrls() {
		return urls;
	}

	public void setUrls(List<String> urls) {
		this.urls = urls;
	}

	public List<Long> getOperationIds() {
		return operationIds;
	}

	public void setOperationIds(List<Long> operationIds) {
		this.operationIds = operationIds;
	}
}
