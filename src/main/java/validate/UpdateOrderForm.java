/*
 * Carries the editable fields of an order as a bean with no validation rules. Ids and money
 * amounts are primitives, so a value that is never set reads as 0 and cannot be told apart from an
 * explicit 0. adrid is a boxed Long and stays null when absent. Dates, status and the other text
 * fields stay raw strings.
 */
package validate;

import java.util.ArrayList;
import java.util.List;

/**
 * Changes to an order, posted as JSON.
 */
public class UpdateOrderForm {

	private long id;
	/**
	 * Bean property names follow the getters and setters exactly, so a JSON binder expects keys
	 * spelled operationid, shippingunitid, startdate, finishdate and shipping_price as written
	 * here.
	 */
	private long operationid;
	private long customerId;
	private long shippingunitid;
	private String status;
	private String note;
	private String startdate;
	private String finishdate;
	private String outcode;
	private String detect;
	private double prepayment;
	private double shipping_price;
	private double cod;
	private double points;
	/**
	 * Boxed, unlike the other ids, so an absent value stays null instead of becoming 0.
	 */
	private Long adrid;
	/**
	 * Starts empty, so an order posted without employeeIds yields an empty list rather than null.
	 */
	private List<Long> employeeIds = new ArrayList<>();

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getOperationid() {
		return operationid;
	}

	public void setOperationid(long operationid) {
		this.operationid = operationid;
	}

	public long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public long getShippingunitid() {
		return shippingunitid;
	}

	public void setShippingunitid(long shippingunitid) {
		this.shippingunitid = shippingunitid;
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

	public String getOutcode() {
		return outcode;
	}

	public void setOutcode(String outcode) {
		this.outcode = outcode;
	}

	public String getDetect() {
		return detect;
	}

	public void setDetect(String detect) {
		this.detect = detect;
	}

	public double getPrepayment() {
		return prepayment;
	}

	public void setPrepayment(double prepayment) {
		this.prepayment = prepayment;
	}

	public double getShipping_price() {
		return shipping_price;
	}

	public void setShipping_price(double shipping_price) {
		this.shipping_price = shipping_price;
	}

	public double getCod() {
		return cod;
	}

	public void setCod(double cod) {
		this.cod = cod;
	}

	public double getPoints() {
		return points;
	}

	public void setPoints(double points) {
		this.points = points;
	}

	public Long getAdrid() {
		return adrid;
	}

	public void setAdrid(Long adrid) {
		this.adrid = adrid;
	}

	public List<Long> getEmployeeIds() {
		return employeeIds;
	}

	public void setEmployeeIds(List<Long> employeeIds) {
		this.employeeIds = employeeIds;
	}
}
