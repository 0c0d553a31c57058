/*
 * Holds a new order: dates, money amounts, codes, status, note, payment mode, customer identity
 * and contact, the sale products and delivery address as JSON strings, the shipping unit,
 * operation and employee ids, an address id, detect and points. Bean Validation bounds the lengths
 * of the two dates and the note, and requires a shipping unit id and an operation id of at least
 * 1. Every other field has no check.
 */
package validate;

import java.util.List;

import javax.validation.constraints.Min;
import javax.validation.constraints.Size;

/**
 * New order. saleproducts holds the JSON list of SaleProductForm, customerjson the delivery address.
 */
public class OrderForm {

	private long id;
	private String createdate;
	@Size(min = 0, max = 10, message = "validate.order.startDate")
	private String startDate;
	@Size(min = 0, max = 10, message = "validate.order.finishDate")
	private String finishDate;
	/**
	 * shipping_price is a Double and may be null, while total, prepayment, cod, debt and points
	 * are primitive doubles that read 0 when unset. Unboxing a null shipping_price into a double
	 * throws NullPointerException.
	 */
	private Double shipping_price;
	private double total;
	private double prepayment;
	private double cod;
	private double debt;
	private String code;
	private String outcode;
	private String statusOrder;
	/**
	 * The note may be null or up to 400 characters long; a 401-character note fails.
	 */
	@Size(min = 0, max = 400, message = "validate.order.note")
	private String note;
	private String modeOfPayment;
	/**
	 * customerId is primitive and reads 0 when unset, while adrid below is a Long that can stay
	 * null.
	 */
	private long customerId;
	private String fullname;
	private String email;
	private String phone;
	/**
	 * saleproducts and customerjson are neither parsed nor validated here, so malformed JSON
	 * passes validation.
	 */
	private String saleproducts;
	private String customerjson;
	@Min(value = 1, message = "Vui lòng chọn đơn vị vận chuyển")
	private long shippingUnitId;
	/**
	 * The same rule for the operation: 0 or a negative id fails, and 1 and above pass.
	 */
	@Min(value = 1, message = "Vui lòng chọn cơ sở kinh doanh")
	private long operationid;
	/**
	 * employees has no initializer and stays null until set.
	 */
	private List<Long> employees;
	private Long adrid;
	private String detect;
	private double points;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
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

	public Double getShipping_price() {
		return shipping_price;
	}

	public void setShipping_price(Double shipping_price) {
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

	public double getCod() {
		return cod;
	}

	public void setCod(double cod) {
		this.cod = cod;
	}

	public double getDebt() {
		return debt;
	}

	public void setDebt(double debt) {
		this.debt = debt;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getOutcode() {
		return outcode;
	}

	public void setOutcode(String outcode) {
		this.outcode = outcode;
	}

	public String getStatusOrder() {
		return statusOrder;
	}

	public void setStatusOrder(String statusOrder) {
		this.statusOrder = statusOrder;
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

	public long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSaleproducts() {
		return saleproducts;
	}

	public void setSaleproducts(String saleproducts) {
		this.saleproducts = saleproducts;
	}

	public String getCustomerjson() {
		return customerjson;
	}

	public void setCustomerjson(String customerjson) {
		this.customerjson = customerjson;
	}

	public long getShippingUnitId() {
		return shippingUnitId;
	}

	public void setShippingUnitId(long shippingUnitId) {
		this.shippingUnitId = shippingUnitId;
	}

	public long getOperationid() {
		return operationid;
	}

	public void setOperationid(long operationid) {
		this.operationid = operationid;
	}

	public List<Long> getEmployees() {
		return employees;
	}

	public void setEmployees(List<Long> employees) {
		this.employees = employees;
	}

	public Long getAdrid() {
		return adrid;
	}

	public void setAdrid(Long adrid) {
		this.adrid = adrid;
	}

	public String getDetect() {
		return detect;
	}

	public void setDetect(String detect) {
		this.detect = detect;
	}

	public double getPoints() {
		return points;
	}

	public void setPoints(double points) {
		this.points = points;
	}
}
