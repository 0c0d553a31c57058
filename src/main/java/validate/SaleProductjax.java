/*
 * Carries the figures of one sold line out to a client. The dates and money unit are text,
 * freeShip is a flag, and purchase price, quantity, sold price, shipping and fee are doubles. The
 * report-building code fills it through the setters, and serialization reads it back through the
 * getters. No validation applies.
 */
package validate;

/**
 * One sold product line of the daily sales report, returned as JSON.
 */
public class SaleProductjax {

	private String startdate;
	private String finishdate;
	private String moneyUnit;
	private boolean freeShip;
	/**
	 * purchase_price does not appear in SaleProductForm. This view adds it beside sold_price,
	 * shipping_price and fee.
	 */
	private double purchase_price;
	/**
	 * Keeps the qualtity spelling used by SaleProductForm, so both classes expose the same
	 * property name.
	 */
	private double qualtity;
	private double sold_price;
	private double shipping_price;
	private double fee;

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

	public String getMoneyUnit() {
		return moneyUnit;
	}

	public void setMoneyUnit(String moneyUnit) {
		this.moneyUnit = moneyUnit;
	}

	public boolean isFreeShip() {
		return freeShip;
	}

	public void setFreeShip(boolean freeShip) {
		this.freeShip = freeShip;
	}

	public double getPurchase_price() {
		return purchase_price;
	}

	public void setPurchase_price(double purchase_price) {
		this.purchase_price = purchase_price;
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
}
