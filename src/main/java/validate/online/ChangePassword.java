/*
 * Carries the three fields of a password change, each required to be non-empty; no rule here
 * compares password with repassword or with oldpassword.
 */
package validate.online;

import javax.validation.constraints.NotEmpty;

/**
 * Password change of a store customer, posted as JSON.
 */
public class ChangePassword {

	/**
	 * NotEmpty rejects null and the empty string but accepts a value made only of spaces.
	 */
	@NotEmpty(message = "Vui lòng nhập mật khẩu cũ")
	private String oldpassword;
	@NotEmpty(message = "Vui lòng nhập mật khẩu mới")
	private String password;
	@NotEmpty(message = "Vui lòng nhập lại mật khẩu")
	private String repassword;

	public String getOldpassword() {
		return oldpassword;
	}

	public void setOldpassword(String oldpassword) {
		this.oldpassword = oldpassword;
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
}
