/*
 * Carries store sign-up data. username, password, repassword, email, phone and fullname must be
 * non-empty, email must also be well formed, and the ward id must be present. address, answer and
 * agree carry no constraint here.
 */
package validate.online;

import javax.validation.constraints.Email;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

/**
 * Registration of a store customer; answer is the captcha answer.
 */
public class OnlineCustomerForm {

	@NotEmpty(message = "Vui lòng nhập tên đăng nhập")
	private String username;
	@NotEmpty(message = "Vui lòng nhập mật khẩu")
	private String password;
	@NotEmpty(message = "Vui lòng nhập lại mật khẩu")
	private String repassword;
	/**
	 * Both constraints apply to the one value, so a missing email and a malformed email each
	 * produce their own message.
	 */
	@NotEmpty(message = "Vui lòng nhập email")
	@Email(message = "Email không hợp lệ")
	private String email;
	@NotEmpty(message = "Vui lòng nhập số điện thoại")
	private String phone;
	@NotEmpty(message = "Vui lòng nhập họ tên")
	private String fullname;
	private String address;
	/**
	 * NotNull on a boxed Integer fails only when the id is absent; any number, including 0 or a
	 * negative, passes.
	 */
	@NotNull(message = "Vui lòng chọn xã phường")
	private Integer xaphuongid;
	private Integer answer;
	/**
	 * Primitive, so a form that omits it reads as false.
	 */
	private boolean agree;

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

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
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

	public Integer getAnswer() {
		return answer;
	}

	public void setAnswer(Integer answer) {
		this.answer = answer;
	}

	public boolean isAgree() {
		return agree;
	}

	public void setAgree(boolean agree) {
		this.agree = agree;
	}
}
