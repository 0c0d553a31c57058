/*
 * Carries a points-spending entry; points is the only constrained field, and every other field is
 * accepted as given.
 */
package validate;

import javax.validation.constraints.PositiveOrZero;

/**
 * Points a customer spends.
 */
public class UsePointsForm {

	private long id;
	@PositiveOrZero(message = "Số điểm không hợp lệ")
	private double points;
	private String description;
	private String content;
	private String startdate;
	private String finishdate;
	private String status;
	private String note;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public double getPoints() {
		return points;
	}

	public void setPoints(double points) {
		this.points = points;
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

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getFinishdate() {
		return finishdate;
	}

	public void setFinishdate(String finishdate) {
		this.finishdate = finishdate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
