package validate;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders a customer asks to pay for, with the payment mode and the area.
 */
public class CustomerDataBill {

	private List<Long> orderIds = new ArrayList<>();
	private String payment;
	private String detect;

	public List<Long> getOrderIds() {
		return orderIds;
	}

	public void setOrderIds(List<Long> orderIds) {
		this.orderIds = orderIds;
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getDetect() {
		return detect;
	}

	public void setDetect(String detect) {
		this.detect = detect;
	}
}
