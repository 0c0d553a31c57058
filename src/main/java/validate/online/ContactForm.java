/*
 * Carries a contact message: fullname and content must be non-empty, email must be well formed
 * when given, and the rest is free.
 */
package validate.online;

import javax.validation.constraints.Email;
import javax.validation.constraints.NotEmpty;

/**
 * Contact message of the store. Copied onto Contact by a JSON round trip; answer is the captcha answer.
 */
public class ContactForm {

	private long id;
	@NotEmpty(message = "Vui lòng nhập họ tên")
	private String fullname;
	/**
	 * Email on its own treats null as valid, so a message without an email passes and only a
	 * present value is checked for form.
	 */
	@Email(message = "Email không hợp lệ")
	private String email;
	private String phone;
	private String subject;
	@NotEmpty(message = "Vui lòng nhập nội dung")
	private String content;
	private String status;
	/**
	 * Boxed so a missing answer stays null and differs from a posted 0; no range or constraint is
	 * declared on it.
	 */
	private Integer answer;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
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

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Integer getAnswer() {
		return answer;
	}

	public void setAnswer(Integer answer) {
		this.answer = answer;
	}
}
