/*
 * Carries the editable fields of an import of goods as a plain bean with getters and setters and
 * no validation rules. Any field that is never set keeps its Java default: 0 for the two ids and
 * null for the strings. Status and both dates stay raw strings and are not parsed here.
 */
package validate;

import java.util.ArrayList;
import java.util.List;

/**
 * Changes to an import of goods, posted as JSON.
 */
public class UpdateImportGoodsForm {

	private long id;
	private long operationId;
	private String note;
	private String description;
	private String status;
	private String startDate;
	private String finishDate;
	/**
	 * Starts as an empty list, so a body that omits employeeIds yields no entries instead of null;
	 * a setter call with null still replaces it.
	 */
	private List<Long> employeeIds = new ArrayList<>();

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

	public List<Long> getEmployeeIds() {
		return employeeIds;
	}

	public void setEmployeeIds(List<Long> employeeIds) {
		this.employeeIds = employeeIds;
	}
}
