/*
 * Plain holder filled through setters after the default constructor, so every field is zero or
 * null until set. The producer, provider and category are nested id-and-name objects, so the JSON
 * form shows their names beside the ids. The prices are doubles while money is separate text, so
 * this class keeps no link between them.
 */
package output;

/**
 * A product as shown in lists and returned as JSON by the product search.
 */
public class ProductOutput {

	private long id;
	private String productName;
	/**
	 * purchase_price and sold_price keep the underscored names of Product's setPurchase_price and
	 * setSold_price; Tool.convertOjb copies by field name through Gson, so any field here whose
	 * name has no match in the source object stays at its default.
	 */
	private double purchase_price;
	private double sold_price;
	/**
	 * Each nested object stays null until set, so code that reads producer, provider or category
	 * must allow for null.
	 */
	private ProducerOutput producer;
	private ProviderOutput provider;
	private CategoryOutput category;
	private String imageFile;
	private String createdate;
	private String code;
	private double buy;
	private long total;
	private String money;
	private String unit;
	private double have;

	public long getId() {
		return id;
	}

	public String getProductName() {
		return productName;
	}

	public double getPurchase_price() {
		return purchase_price;
	}

	public double getSold_price() {
		return sold_price;
	}

	public ProducerOutput getProducer() {
		return producer;
	}

	public ProviderOutput getProvider() {
		return provider;
	}

	public CategoryOutput getCategory() {
		return category;
	}

	public String getImageFile() {
		return imageFile;
	}

	public String getCreatedate() {
		return createdate;
	}

	public String getCode() {
		return code;
	}

	public double getBuy() {
		return buy;
	}

	public long getTotal() {
		return total;
	}

	public String getMoney() {
		return money;
	}

	public String getUnit() {
		return unit;
	}

	public double getHave() {
		return have;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setPurchase_price(double purchase_price) {
		this.purchase_price = purchase_price;
	}

	public void setSold_price(double sold_price) {
		this.sold_price = sold_price;
	}

	public void setProducer(ProducerOutput producer) {
		this.producer = producer;
	}

	public void setProvider(ProviderOutput provider) {
		this.provider = provider;
	}

	public void setCategory(CategoryOutput category) {
		this.category = category;
	}

	public void setImageFile(String imageFile) {
		this.imageFile = imageFile;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setBuy(double buy) {
		this.buy = buy;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setHave(double have) {
		this.have = have;
	}
}
