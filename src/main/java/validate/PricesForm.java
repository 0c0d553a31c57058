/*
 * Holds one month's gold and silver limits and prices with an id, money id, content and note. No
 * constraint is declared, so every value binds as sent and missing numbers read as 0 or 0.0.
 */
package validate;

/**
 * Monthly prices, posted as JSON.
 */
public class PricesForm {

	private long id;
	private int moneyid;
	private String content;
	private String note;
	private double goldlimit;
	/**
	 * The underscore in gold_price carries into getGold_price and setGold_price, and so into the
	 * property name the JSON must use. The same holds for silver_price.
	 */
	private double gold_price;
	private double silverlimit;
	private double silver_price;
	/**
	 * A byte holds only -128 to 127. An omitted month reads as 0, and so does an omitted year.
	 */
	private byte month;
	private int year;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getMoneyid() {
		return moneyid;
	}

	public void setMoneyid(int moneyid) {
		this.moneyid = moneyid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public double getGoldlimit() {
		return goldlimit;
	}

	public void setGoldlimit(double goldlimit) {
		this.goldlimit = goldlimit;
	}

	public double getGold_price() {
		return gold_price;
	}

	public void setGold_price(double gold_price) {
		this.gold_price = gold_price;
	}

	public double getSilverlimit() {
		return silverlimit;
	}

	public void setSilverlimit(double silverlimit) {
		this.silverlimit = silverlimit;
	}

	public double getSilver_price() {
		return silver_price;
	}

	public void setSilver_price(double silver_price) {
		this.silver_price = silver_price;
	}

	public byte getMonth() {
		return month;
	}

	public void setMonth(byte month) {
		this.month = month;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}
}
