/*
 * Holds an order posted from the menu page, with the customer and the sold products kept as
 * unparsed JSON strings. The class declares no validation annotations, so every field arrives as
 * sent.
 */
package validate;

/**
 * Order sent as JSON by the menu page and copied onto OrderProduct by a JSON round trip.
 * Customer and sale products travel as JSON text, so no field clashes with an OrderProduct association.
 */
public class MenuOrderForm {

	/**
	 * These three strings are not parsed here. A null or malformed value only shows up when the
	 * JSON is decoded.
	 */
	private String customerjson;
	private String saleproductsjson;
	private String customfields;
	private long shippingUnitId;
	/**
	 * Dates here are strings of any length, while OrderForm limits its dates to 10 characters.
	 */
	private String startDate;
	private String finishDate;
	private String status;
	private String note;
	private String outcode;
	private String modeOfPayment;
	/**
	 * cod, shipping_price, total and prepayment are primitive doubles that default to 0, while
	 * OrderForm keeps shipping_price as a nullable Double.
	 */
	private double cod;
	private double shipping_price;
	private double total;
	private double prepayment;

	public String getCustomerjson() {
		return customerjson;
	}

	public void setCustomerjson(String customerjson) {
		this.customerjson = customerjson;
	}

	public String getSaleproductsjson() {
		return saleproductsjson;
	}

	public void setSaleproductsjson(String saleproductsjson) {
		this.saleproductsjson = saleproductsjson;
	}

	public String getCustomfields() {
		return customfields;
	}

	public void setCustomfields(String customfields) {
		this.customfields = customfields;
	}

	public long getShippingUnitId() {
		return shippingUnitId;
	}

	public void setShippingUnitId(long shippingUnitId) {
		this.shippingUnitId = shippingUnitId;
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

	public String getOutcode() {
		return outcode;
	}

	public void setOutcode(String outcode) {
		this.outcode = outcode;
	}

	public String getModeOfPayment() {
		return modeOfPayment;
	}

	public void setModeOfPayment(String modeOfPayment) {
		this.modeOfPayment = modeOfPayment;
	}

	public double getCod() {
		return cod;
	}

	public void setCod(double cod) {
		this.cod = cod;
	}

	public double getShipping_price() {
		return shipping_price;
	}

	public void setShipping_price(double shipping_price) {
		this.shipping_price = shipping_price;
	}

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public double getPrepayment() {
		return prepayment;
	}

	public void setPrepayment(double prepayment) {
		this.prepayment = prepayment;
	}
}
