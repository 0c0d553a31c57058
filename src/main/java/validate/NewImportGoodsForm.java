/*
 * Holds one import of goods: the product lines as a JSON string, the operation id, descriptive
 * text, status, two date strings and a list of employee ids.
 */
package validate;

import java.util.List;

import javax.validation.constraints.NotEmpty;

/**
 * New import of goods; data holds the JSON list of ImportGoodsForm lines.
 */
public class NewImportGoodsForm {

	@NotEmpty(message = "Vui lòng chọn hàng hóa")
	private String data;
	/**
	 * Primitive, so it reads 0 when not bound.
	 */
	private long operationId;
	private String note;
	private String description;
	private String status;
	private String startDate;
	private String finishDate;
	/**
	 * No initializer, so employees is null until set.
	 */
	private List<Long> employees;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public long getOperationId() {
		return operationId;
	}

	public void setOperationId(long operationId) {
		this.operationId = operationId;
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

	public String getFinishDate() {
		return finishDate;
	}

	public void setFinishDate(String finishDate) {
		this.finishDate = finishDate;
	}

	public List<Long> getEmployees() {
		return employees;
	}

	public void setEmployees(List<Long> employees) {
		this.employees = employees;
	}
}
