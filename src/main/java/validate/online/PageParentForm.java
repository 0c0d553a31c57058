/*
 * Carries a folder of pages; name and path must be non-empty, note and content are free, and id
 * defaults to 0 when not set.
 */
package validate.online;

import javax.validation.constraints.NotEmpty;

/**
 * Folder of pages. Copied onto PageParent by a JSON round trip.
 */
public class PageParentForm {

	private long id;
	@NotEmpty(message = "Vui lòng nhập tên")
	private String name;
	private String note;
	private String content;
	/**
	 * Only emptiness is checked; no format is enforced on the path.
	 */
	@NotEmpty(message = "Vui lòng nhập đường dẫn")
	private String path;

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

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
