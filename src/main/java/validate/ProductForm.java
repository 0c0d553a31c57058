/*
 * Binds a product from a request and validates it with Bean Validation. The name must be
 * non-empty, and purchase_price must be present. The category, producer, money and unit ids must
 * each be at least 1. Prices, limits, warranty settings and the key, value and files lists ride
 * along unchecked. Defaults decide what an omitted field looks like: code and expired start as "",
 * primitives start at 0 or false, and the boxed Double fields and the lists start as null.
 */
package validate;

import java.util.List;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

/**
 * Product form. Copied onto Product by a JSON round trip; expired is a dd/MM/yyyy date or, once converted, milliseconds as text.
 * key and value are the property names and values, files the media ids.
 */
public class ProductForm {

	private long id;
	@NotEmpty(message = "Vui lòng nhập tên hàng hóa")
	private String name;
	/**
	 * Starts as "", so reading code gives "" rather than null unless a caller sets null
	 * explicitly.
	 */
	private String code = "";
	private String locale;
	private String detail;
	private String description;
	private String warrantyTimeUnit;
	private String expired = "";
	@NotNull(message = "Vui lòng nhập giá nhập")
	private Double purchase_price;
	/**
	 * Primitive, so a missing sold_price or sold_price2 reads as 0.0 with no error.
	 */
	private double sold_price;
	private double sold_price2;
	/**
	 * Boxed like limit_sold_price2, so null means nothing was sent, which is distinct from 0.0. No
	 * constraint applies to either field.
	 */
	private Double limit;
	private Double limit_sold_price2;
	/**
	 * The accessors keep the capital U of warrantyDUration, so the bound property name keeps it
	 * too.
	 */
	private double warrantyDUration;
	private boolean publicity;
	private boolean warranty;
	private boolean requireTime;
	@Min(value = 1, message = "Vui lòng chọn nhóm hàng")
	private long categoryId;
	@Min(value = 1, message = "Vui lòng chọn nhà sản xuất")
	private long producerId;
	private long providerId;
	@Min(value = 1, message = "Vui lòng chọn tiền tệ")
	private int moneyId;
	@Min(value = 1, message = "Vui lòng chọn đơn vị")
	private int unitId;
	/**
	 * Not initialized, so key, value and files are null when the request sends none.
	 */
	private List<String> key;
	private List<String> value;
	private List<Long> files;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getWarrantyTimeUnit() {
		return warrantyTimeUnit;
	}

	public void setWarrantyTimeUnit(String warrantyTimeUnit) {
		this.warrantyTimeUnit = warrantyTimeUnit;
	}

	public String getExpired() {
		return expired;
	}

	public void setExpired(String expired) {
		this.expired = expired;
	}

	public Double getPurchase_price() {
		return purchase_price;
	}

	public void setPurchase_price(Double purchase_price) {
		this.purchase_price = purchase_price;
	}

	public double getSold_price() {
		return sold_price;
	}

	public void setSold_price(double sold_price) {
		this.sold_price = sold_price;
	}

	public double getSold_price2() {
		return sold_price2;
	}

	public void setSold_price2(double sold_price2) {
		this.sold_price2 = sold_price2;
	}

	public Double getLimit() {
		return limit;
	}

	public void setLimit(Double limit) {
		this.limit = limit;
	}

	public Double getLimit_sold_price2() {
		return limit_sold_price2;
	}

	public void setLimit_sold_price2(Double limit_sold_price2) {
		this.limit_sold_price2 = limit_sold_price2;
	}

	public double getWarrantyDUration() {
		return warrantyDUration;
	}

	public void setWarrantyDUration(double warrantyDUration) {
		this.warrantyDUration = warrantyDUration;
	}

	public boolean isPublicity() {
		return publicity;
	}

	public void setPublicity(boolean publicity) {
		this.publicity = publicity;
	}

	public boolean isWarranty() {
		return warranty;
	}

	public void setWarranty(boolean warranty) {
		this.warranty = warranty;
	}

	public boolean isRequireTime() {
		return requireTime;
	}

	public void setRequireTime(boolean requireTime) {
		this.requireTime = requireTime;
	}

	public long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public long getProducerId() {
		return producerId;
	}

	public void setProducerId(long producerId) {
		this.producerId = producerId;
	}

	public long getProviderId() {
		return providerId;
	}

	public void setProviderId(long providerId) {
		this.providerId = providerId;
	}

	public int getMoneyId() {
		return moneyId;
	}

	public void setMoneyId(int moneyId) {
		this.moneyId = moneyId;
	}

	public int getUnitId() {
		return unitId;
	}

	public void setUnitId(int unitId) {
		this.unitId = unitId;
	}

	public List<String> getKey() {
		return key;
	}

	public void setKey(List<String> key) {
		this.key = key;
	}

	public List<String> getValue() {
		return value;
	}

	public void setValue(List<String> value) {
		this.value = value;
	}

	public List<Long> getFiles() {
		return files;
	}

	public void setFiles(List<Long> files) {
		this.files = files;
	}
}
