/*
 * Describes one ordered product by productId, with quantity, price, shipping, fee, prepayment,
 * payment mode, status and warranty data. The dates and the warranty start time stay as strings,
 * so their format is not fixed by this class. No field is validated and every number is a
 * primitive, so missing values read as 0, 0.0 or false rather than null.
 */
package validate;

/**
 * One product line of an order, read from JSON and copied onto Saleproduct by a JSON round trip.
 */
public class SaleProductForm {

	/**
	 * Primitive long, so an order line that sends no product id carries 0.
	 */
	private long productId;
	/**
	 * Spelled qualtity. The accessors getQualtity and setQualtity keep that spelling, so bound
	 * data must use it too.
	 */
	private double qualtity;
	/**
	 * Holds the price as sent. customprice below is a separate flag, and nothing in this class
	 * links the two.
	 */
	private double sold_price;
	private boolean freeShip;
	private String status;
	private String startdate;
	private String finishdate;
	private String note;
	private String modeOfPayment;
	private String description;
	private String startWarrantyTime;
	private String warrantyTimeUnit;
	/**
	 * shipping_price, fee and prepayment default to 0.0, so an absent charge cannot be told apart
	 * from a zero one.
	 */
	private double shipping_price;
	private double fee;
	private double prepayment;
	/**
	 * A double paired with warrantyTimeUnit as text, so the number alone carries no unit.
	 */
	private double warrantyTime;
	/**
	 * Defaults to false when not sent.
	 */
	private boolean customprice;

	public long getProductId() {
		return productId;
	}

	public void setProductId(long productId) {
		this.productId = productId;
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

	public boolean isFreeShip() {
		return freeShip;
	}

	public void setFreeShip(boolean freeShip) {
		this.freeShip = freeShip;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public boolean isCustomprice() {
		return customprice;
	}

	public void setCustomprice(boolean customprice) {
		this.customprice = customprice;
	}
}
