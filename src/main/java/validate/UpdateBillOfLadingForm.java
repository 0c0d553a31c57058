/*
 * Carries an id with a new outCode, note, status, start and finish dates as strings, and the
 * cochecked flag. Nothing is validated, so each value binds as sent.
 */
package validate;

/**
 * Changes to a bill of lading, posted as JSON.
 */
public class UpdateBillOfLadingForm {

	/**
	 * Reads as 0 when the request omits the id, since it is a primitive long.
	 */
	private long id;
	private String outCode;
	private String note;
	private String status;
	/**
	 * Both dates stay as strings, so their format is not enforced here.
	 */
	private String startDate;
	private String finishDate;
	/**
	 * Defaults to false when the flag is not sent.
	 */
	private boolean cochecked;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getOutCode() {
		return outCode;
	}

	public void setOutCode(String outCode) {
		this.outCode = outCode;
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

	public boolean isCochecked() {
		return cochecked;
	}

	public void setCochecked(boolean cochecked) {
		this.cochecked = cochecked;
	}
}
