package validate;

/**
 * Clock-in and day-off form for automatic timekeeping.
 * Has no constraints: two save handlers do not put the BindingResult right after it.
 * code starts empty because the day-off form does not post it.
 */
public class AutoTimekeepingForm {

	private long id;
	private long userId;
	private long shiftid;
	private long createTime;
	private String date;
	private String type;
	private String code = "";
	private String note;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public long getShiftid() {
		return shiftid;
	}

	public void setShiftid(long shiftid) {
		this.shiftid = shiftid;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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
}
