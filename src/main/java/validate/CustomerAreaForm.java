/*
 * Holds a customer area with a required name and code, plus an optional note, status and owning
 * operation id.
 */
package validate;

import javax.validation.constraints.NotEmpty;

/**
 * Customer area (table or location) of an operation.
 */
public class CustomerAreaForm {

	private long id;
	/**
	 * Both name and code must be non-null and non-empty, and each failing field reports its own
	 * message.
	 */
	@NotEmpty(message = "Vui lòng nhập tên")
	private String name;
	@NotEmpty(message = "Vui lòng nhập mã")
	private String code;
	private String note;
	private String status;
	/**
	 * Primitive, so an area bound without an operation carries 0.
	 */
	private long operationId;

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

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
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

	public long getOperationId() {
		return operationId;
	}

	public void setOperationId(long operationId) {
		this.operationId = operationId;
	}
}
