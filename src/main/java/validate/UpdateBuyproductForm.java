/*
 * Carries an id and providerId with a new status, note and dates, plus the amounts for one
 * imported line: prepayment, qualtity, error, lost, returnproduct, shipping_price and fee. No
 * constraints are declared and all numbers are primitives, so omitted ones arrive as 0 or 0.0 and
 * cannot be told apart from explicit zeros.
 */
package validate;

/**
 * Changes to an imported product line, posted as JSON.
 */
public class UpdateBuyproductForm {

	private long id;
	private long providerId;
	private String status;
	private String note;
	/**
	 * Dates travel as strings in whatever format the sender uses.
	 */
	private String startdate;
	private String finishdate;
	private double prepayment;
	private double qualtity;
	/**
	 * error, lost and returnproduct are separate doubles. This class enforces no relation between
	 * them and qualtity, such as a sum.
	 */
	private double error;
	private double lost;
	private double returnproduct;
	private double shipping_price;
	private double fee;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getProviderId() {
		return providerId;
	}

	public void setProviderId(long providerId) {
		this.providerId = providerId;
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

	public double getPrepayment() {
		return prepayment;
	}

	public void setPrepayment(double prepayment) {
		this.prepayment = prepayment;
	}

	public double getQualtity() {
		return qualtity;
	}

	public void setQualtity(double qualtity) {
		this.qualtity = qualtity;
	}

	public double getError() {
		return error;
	}

	public void setError(double error) {
		this.error = error;
	}

	public double getLost() {
		return lost;
	}

	public void setLost(double lost) {
		this.lost = lost;
	}

	public double getReturnproduct() {
		return returnproduct;
	}

	public void setReturnproduct(double returnproduct) {
		this.returnproduct = returnproduct;
	}

	public double getShipping_price() {
		return shipping_price;
	}

	public void setShipping_price(double shipping_price) {
		this.shipping_price = shipping_price;
	}

	public double getFee() {
		return fee;
	}

	public void setFee(double fee) {
		this.fee = fee;
	}
}
