/*
 * Binds one timekeeping entry for an employee: a date, start and end time, status, rate and note,
 * all as strings. Only the date is required.
 */
package validate;

import javax.validation.constraints.NotEmpty;

/**
 * Timekeeping of an employee. Copied onto Timekeeping by a JSON round trip.
 */
public class TimekeepingForm {

	private long id;
	private long employeeId;
	@NotEmpty(message = "Vui lòng nhập ngày")
	private String date;
	private String startTime;
	private String endTime;
	private String status;
	/**
	 * Kept as a String rather than a number, so it binds whatever text is sent.
	 */
	private String rate;
	private String note;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(long employeeId) {
		this.employeeId = employeeId;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
