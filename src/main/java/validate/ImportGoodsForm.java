/*
 * Holds one product line of an import: product and provider ids, quantity and money amounts, two
 * date strings, a note and a status. The class has no validation annotations.
 */
package validate;

/**
 * One product line of an import, read from the JSON list in NewImportGoodsForm.data.
 */
public class ImportGoodsForm {

	/**
	 * All ids and amounts are primitives, so a line that never sets one keeps 0. A provider id of
	 * 0 then reads the same as a missing one.
	 */
	private long productId;
	private long providerId;
	private double qualtity;
	private double fee;
	/**
	 * The getter and setter keep the underscore, so a binder that maps by property name expects
	 * the key shipping_price exactly.
	 */
	private double shipping_price;
	private double prepayment;
	private double total;
	/**
	 * Dates stay as strings here, with no format check.
	 */
	private String startdate;
	private String finishdate;
	private String note;
	private String status;

	public long getProductId() {
		return productId;
	}

	public void setProductId(long productId) {
		this.productId = productId;
	}

	public long getProviderId() {
		return providerId;
	}

	public void setProviderId(long providerId) {
		this.providerId = providerId;
	}

	public double getQualtity() {
		return qualtity;
	}

	public void setQualtity(double qualtity) {
		this.qualtity = qualtity;
	}

	public double getFee() {
		return fee;
	}

	public void setFee(double fee) {
		this.fee = fee;
	}

	public double getShipping_price() {
		return shipping_price;
	}

	public void setShipping_price(double shipping_price) {
		this.shipping_price = shipping_price;
	}

	public double getPrepayment() {
		return prepayment;
	}

	public void setPrepayment(double prepayment) {
		this.prepayment = prepayment;
	}

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
