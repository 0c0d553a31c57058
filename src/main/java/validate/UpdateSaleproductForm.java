/*
 * Carries the editable fields of a sold product line. Money, warranty length and the count are
 * doubles, the two flags are booleans, and dates and times are raw strings. No validation is
 * declared, so every number defaults to 0 and every flag to false when not set.
 */
package validate;

/**
 * Changes to a sold product line, posted as JSON.
 */
public class UpdateSaleproductForm {

	private long id;
	private String status;
	private String startdate;
	private String finishdate;
	private String note;
	private String modeOfPayment;
	private String startWarrantyTime;
	private String warrantyTimeUnit;
	private String startTime;
	private String endTime;
	private double prepayment;
	/**
	 * Only a number; its unit is held separately as a string in warrantyTimeUnit.
	 */
	private double warrantyTime;
	/**
	 * Bound under the exact key qualtity, as spelled by its getter and setter; a body using any
	 * other spelling leaves it at 0.
	 */
	private double qualtity;
	/**
	 * The underscore is part of the property name here and in shipping_price, so posted keys must
	 * keep it.
	 */
	private double sold_price;
	private double shipping_price;
	private double fee;
	/**
	 * Read through isCustomprice, so the bean property is customprice.
	 */
	private boolean customprice;
	private boolean freeShip;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public String getModeOfPayment() {
		return modeOfPayment;
	}

	public void setModeOfPayment(String modeOfPayment) {
		this.modeOfPayment = modeOfPayment;
	}

	public String getStartWarrantyTime() {
		return startWarrantyTime;
	}

	public void setStartWarrantyTime(String startWarrantyTime) {
		this.startWarrantyTime = startWarrantyTime;
	}

	public String getWarrantyTimeUnit() {
		return warrantyTimeUnit;
	}

	public void setWarrantyTimeUnit(String warrantyTimeUnit) {
		this.warrantyTimeUnit = warrantyTimeUnit;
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

	public double getPrepayment() {
		return prepayment;
	}

	public void setPrepayment(double prepayment) {
		this.prepayment = prepayment;
	}

	public double getWarrantyTime() {
		return warrantyTime;
	}

	public void setWarrantyTime(double warrantyTime) {
		this.warrantyTime = warrantyTime;
	}

	public double getQualtity() {
		return qualtity;
	}

	public void setQualtity(double qualtity) {
		this.qualtity = qualtity;
	}

	public double getSold_price() {
		return sold_price;
	}

	public void setSold_price(double sold_price) {
		this.sold_price = sold_price;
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

	public boolean isCustomprice() {
		return customprice;
	}

	public void setCustomprice(boolean customprice) {
		this.customprice = customprice;
	}

	/**
	 * A get prefix on a primitive boolean is still a valid bean getter, so the property is
	 * freeShip, read the same way as customprice.
	 */
	public boolean getFreeShip() {
		return freeShip;
	}

	public void setFreeShip(boolean freeShip) {
		this.freeShip = freeShip;
	}
}
