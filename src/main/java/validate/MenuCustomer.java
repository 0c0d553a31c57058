package validate;

/**
 * Delivery address sent as JSON by the menu page.
 */
public class MenuCustomer {

	private Integer xaphuongId;
	private String address;

	public Integer getXaphuongId() {
		return xaphuongId;
	}

	public void setXaphuongId(Integer xaphuongId) {
		this.xaphuongId = xaphuongId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
