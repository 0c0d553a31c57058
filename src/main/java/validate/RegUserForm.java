/*
 * Carries a username, a password and its repetition for validation. Each field is @NotEmpty, so
 * null or "" in any of them reports that field's own message, while text made only of spaces
 * passes.
 */
package validate;

import javax.validation.constraints.NotEmpty;

/**
 * Seller self-registration form.
 */
public class RegUserForm {

	@NotEmpty(message = "Vui lòng nhập tên đăng nhập")
	private String username;
	@NotEmpty(message = "Vui lòng nhập mật khẩu")
	private String password;
	/**
	 * Only presence is checked here. Equality with password is not part of these constraints.
	 */
	@NotEmpty(message = "Vui lòng nhập lại mật khẩu")
	private String repassword;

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
}
