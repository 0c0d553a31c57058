/*
 * Holds the values of one expense bill as plain properties with matching getters and setters. Only
 * startdate is checked by Bean Validation; every other field is accepted as given.
 */
package validate;

import javax.validation.constraints.NotEmpty;

/**
 * New expense bill. Copied onto Bill by a JSON round trip, so scalar names match Bill.
 */
public class BillForm {

	/**
	 * A primitive long, so a form that never sets it reads back 0 rather than null.
	 */
	private long id;
	private String name;
	/**
	 * The amounts here are primitive doubles, so an unset one reads 0. EditBillForm instead keeps
	 * value, thue and total as text that is checked by a pattern.
	 */
	private double total;
	private double value;
	private double thue;
	private double percent;
	@NotEmpty(message = "Vui lòng nhập ngày")
	private String startdate;
	private String finishdate;
	private String note;
	private String content;
	private String modeOfPayment;
	private String status;
	private String type;
	/**
	 * operationid and moneyid are primitives that default to 0, while employeeid below is a Long.
	 * So only the employee can be left absent as null.
	 */
	private long operationid;
	private int moneyid;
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

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public double getThue() {
		return thue;
	}

	public void setThue(double thue) {
		this.thue = thue;
	}

	public double getPercent() {
		return percent;
	}

	public void setPercent(double percent) {
		this.percent = percent;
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

	public long getOperationid() {
		return operationid;
	}

	public void setOperationid(long operationid) {
		this.operationid = operationid;
	}

	public int getMoneyid() {
		return moneyid;
	}

	public void setMoneyid(int moneyid) {
		this.moneyid = moneyid;
	}

	public Long getEmployeeid() {
		return employeeid;
	}

	public void setEmployeeid(Long employeeid) {
		this.employeeid = employeeid;
	}
}
