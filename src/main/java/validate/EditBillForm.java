/*
 * Holds the edited values of an expense bill. value, thue and total are strings that must be
 * present and shaped like decimal numbers, and the date rule is the same as in BillForm.
 */
package validate;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.Pattern;

/**
 * Changes to an expense bill. The amounts are text and are read back with Double.valueOf.
 */
public class EditBillForm {

	private long id;
	private String name;
	private String content;
	@NotEmpty(message = "Vui lòng nhập ngày")
	private String startdate;
	private String finishdate;
	private String modeOfPayment;
	private String status;
	private String type;
	private String note;
	/**
	 * All three amounts share one regex, which must match the whole string: an optional minus, one
	 * or more digits, then an optional dot followed by digits. So "12.5" and "-3" pass, while
	 * ".5", "1.", "1,000" and "1e3" fail. Any string that matches parses with Double.valueOf.
	 */
	@NotEmpty(message = "Vui lòng nhập số tiền")
	@Pattern(regexp = "-?\\d+(\\.\\d+)?", message = "Số không hợp lệ")
	private String value;
	@NotEmpty(message = "Vui lòng nhập thuế")
	@Pattern(regexp = "-?\\d+(\\.\\d+)?", message = "Số không hợp lệ")
	private String thue;
	@NotEmpty(message = "Vui lòng nhập tổng")
	@Pattern(regexp = "-?\\d+(\\.\\d+)?", message = "Số không hợp lệ")
	private String total;
	/**
	 * percent stays a primitive double, so unlike the three amounts it has no pattern check and
	 * reads 0 when unset.
	 */
	private double percent;
	private int moneyid;
	private long operationid;
	/**
	 * A Long, so the employee can be left null, while operationid and moneyid default to 0.
	 */
	private Long employeeid;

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

	public String getModeOfPayment() {
		return modeOfPayment;
	}

	public void setModeOfPayment(String modeOfPayment) {
		this.modeOfPayment = modeOfPayment;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getThue() {
		return thue;
	}

	public void setThue(String thue) {
		this.thue = thue;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public double getPercent() {
		return percent;
	}

	public void setPercent(double percent) {
		this.percent = percent;
	}

	public int getMoneyid() {
		return moneyid;
	}

	public void setMoneyid(int moneyid) {
		this.moneyid = moneyid;
	}

	public long getOperationid() {
		return operationid;
	}

	public void setOperationid(long operationid) {
		this.operationid = operationid;
	}

	public Long getEmployeeid() {
		return employeeid;
	}

	public void setEmployeeid(Long employeeid) {
		this.employeeid = employeeid;
	}
}
