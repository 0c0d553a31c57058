/*
 * Carries one page submitted from a form so that Bean Validation can check it before other code
 * reads it through the getters. Only title and alias carry constraints. Every other field travels
 * unchecked, and each field is a plain property whose bound name comes from its accessor pair.
 */
package validate;

import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotEmpty;

/**
 * Page of the online store; html goes to Page.htmlBlock and files holds media ids.
 */
public class PageForm {

	/**
	 * A primitive long, so a request without an id reads as 0 rather than null.
	 */
	private long id;
	@NotEmpty(message = "Vui lòng nhập tiêu đề")
	private String title;
	@NotEmpty(message = "Vui lòng nhập đường dẫn")
	private String alias;
	private String imageUrl;
	private String html;
	private String purpose;
	private String description;
	private String content;
	private String status;
	private String locale;
	/**
	 * Primitive, so an absent folder id reads as 0.
	 */
	private long folderid;
	/**
	 * Starts as an empty list, so getFiles returns a list rather than null unless setFiles is
	 * given null. The setter stores the caller's list reference, not a copy.
	 */
	private List<Long> files = new ArrayList<>();

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public long getFolderid() {
		return folderid;
	}

	public void setFolderid(long folderid) {
		this.folderid = folderid;
	}

	public List<Long> getFiles() {
		return files;
	}

	public void setFiles(List<Long> files) {
		this.files = files;
	}
}
