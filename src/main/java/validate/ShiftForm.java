/*
 * Binds a work shift from a request and validates it. A manager id must be present, and startTime
 * and startTimekeeping must be non-empty clock times. endTime, endTimekeeping and the text fields
 * are unchecked. rest, duration, coefficient and overtime default to 0.0 or false when omitted.
 */
package validate;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

/**
 * Work shift form. Copied onto Shift by a JSON round trip; userid is the manager.
 * startTime and startTimekeeping are read as hours and minutes.
 */
public class ShiftForm {

	/**
	 * Primitive long, so a new shift sent without an id carries 0.
	 */
	private long id;
	@NotNull(message = "Vui lòng chọn người quản lý")
	private Long userid;
	@NotEmpty(message = "Vui lòng nhập giờ bắt đầu")
	@Pattern(regexp = "\\d{1,2}:\\d{2}(:\\d{2})?", message = "Giờ không hợp lệ")
	private String startTime;
	private String endTime;
	/**
	 * Same rule as startTime: non-empty and matching the same clock pattern, each reporting its
	 * own message.
	 */
	@NotEmpty(message = "Vui lòng nhập giờ chấm công")
	@Pattern(regexp = "\\d{1,2}:\\d{2}(:\\d{2})?", message = "Giờ không hợp lệ")
	private String startTimekeeping;
	private String endTimekeeping;
	private String status;
	private String description;
	private String content;
	private String note;
	private double rest;
	private double duration;
	private double coefficient;
	private boolean overtime;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Long getUserid() {
		return userid;
	}

	public void setUserid(Long userid) {
		this.userid = userid;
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

	public String getStartTimekeeping() {
		return startTimekeeping;
	}

	public void setStartTimekeeping(String startTimekeeping) {
		this.startTimekeeping = startTimekeeping;
	}

	public String getEndTimekeeping() {
		return endTimekeeping;
	}

	public void setEndTimekeeping(String endTimekeeping) {
		this.endTimekeeping = endTimekeeping;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public double getRest() {
		return rest;
	}

	public void setRest(double rest) {
		this.rest = rest;
	}

	public double getDuration() {
		return duration;
	}

	public void setDuration(double duration) {
		this.duration = duration;
	}

	public double getCoefficient() {
		return coefficient;
	}

	public void setCoefficient(double coefficient) {
		this.coefficient = coefficient;
	}

	public boolean isOvertime() {
		return overtime;
	}

	public void setOvertime(boolean overtime) {
		this.overtime = overtime;
	}
}
