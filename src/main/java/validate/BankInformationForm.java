/*
 * Five text fields with no validation constraints; a JSON reader fills them through the default
 * constructor and setters, so any field the JSON leaves out stays null.
 */
package validate;

/**
 * Payment details of the seller, posted as JSON. Field names match BankInformation.
 */
public class BankInformationForm {

	private String modeOfPayment;
	private String fullname;
	private String bankname;
	private String address;
	/**
	 * Kept as text, so leading zeros and spaces come through unchanged.
	 */
	private String number;

	public String getModeOfPayment() {
		return modeOfPayment;
	}

	public void setModeOfPayment(String modeOfPayment) {
		this.modeOfPayment = modeOfPayment;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
