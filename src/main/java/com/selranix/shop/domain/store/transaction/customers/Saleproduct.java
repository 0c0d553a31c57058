/*
 * Persistent record of one product sold, mapped by JPA/Hibernate to the saleproduct table and
 * linked many-to-one to a Product, a User and an OrderProduct. It holds the sale's dates and
 * status as strings, quantity fields, and money fields such as total, prepayment, shipping price,
 * unit price, fee and debt, plus warranty data and a start/end time pair. The class only holds
 * data: two constructors seed the pricing fields, and every other value goes through plain getters
 * and setters with no computation or validation. Its natural order is by id, highest first.
 */
package com.selranix.shop.domain.store.transaction.customers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.salesman.User;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Index;

/**
 * Jackson ignores the user, order and product properties when writing or reading JSON, so
 * serialising a sale does not walk into the linked entities.
 */
@JsonIgnoreProperties({"user","order", "product"})
@Entity
@Table (name = "saleproduct")
@org.hibernate.annotations.Table(appliesTo = "saleproduct",
        indexes = { @Index(name = "saleproductIndex", columnNames = { "status","startdate" } )}
)
public class Saleproduct implements Comparable<Saleproduct>{
	
    // Ids come from the custom generator class named in the strategy, not from a database sequence
    // or identity column.
    @Column(name = "id")
    @Id
    @GeneratedValue(generator = "saleproduct_id_generator")
    @GenericGenerator(name = "saleproduct_id_generator",
            strategy = "com.selranix.shop.id.SaleproductId")
	private long id;

    // Property access makes Hibernate read and write this link through getProduct and setProduct
    // rather than the field; the product_id column holds the foreign key.
    @Access ( AccessType.PROPERTY )
    @ManyToOne
    @JoinColumn(name = "product_id")
	private Product product;
	private String createdate;
	private String startdate;
	private String finishdate;
	private String status;
	private double total;
	// Starts at 0, and neither constructor sets it, so it stays 0 until setQualtitytmp is called.
	private double qualtitytmp = 0;
	private double qualtity;
	private String note;
	private double prepayment;
	private double shipping_price;
	private double sole_price;
	private double debt;
	private String modeOfPayment;

    @Column
    private String description;

    @Access ( AccessType.PROPERTY )
    @ManyToOne
    @JoinColumn(name = "user_id")
    private User user;

	@Access ( AccessType.PROPERTY )
    @ManyToOne
    @JoinColumn(name = "order_id")
    private OrderProduct order;

    private boolean deleted;

    private boolean report = false;
    
    private String startWarrantyTime;
	private double warrantyTime;
	private String warrantyTimeUnit;
	private boolean customprice = false;
	private double fee;
	private boolean freeShip = false;
	private String startTime;
	private String endTime;

	// Builds an unsaved sale line: value becomes sole_price and shipFee becomes shipping_price
	// whatever checkFreeShip is, because the flag is only stored beside the fee and nothing here
	// zeroes it. All other fields keep defaults: 0 for numbers, null for strings and links, false
	// for flags.
	public Saleproduct (double qualtity, double value, Product product, boolean checkFreeShip, double shipFee) {
		this.product = product;
		this.qualtity = qualtity;
		this.sole_price = value;
		this.shipping_price = shipFee;
		this.freeShip = checkFreeShip;
	}

	// Same as the other constructor but also sets startdate; createdate and finishdate stay null.
	public Saleproduct(String startdate, double qualtity, double value, Product product, boolean checkFreeShip, double shipFee) {
		this.product = product;
		this.qualtity = qualtity;
		this.startdate = startdate;
		this.sole_price = value;
		this.shipping_price = shipFee;
		this.freeShip = checkFreeShip;
	}

	@Override
	public int compareTo(Saleproduct c) {
		// Subtracts this id from the other id, so sorting gives descending ids: this.id 5 against
		// c.id 9 returns 4, placing this after c.
		return (int) (c.getId() - this.id);
	}


	public long getId() {
		return id;
	}

	public Product getProduct() {
		return product;
	}

	public String getCreatedate() {
		return createdate;
	}

	public String getStartdate() {
		return startdate;
	}

	public String getFinishdate() {
		return finishdate;
	}

	public String getStatus() {
		return status;
	}

	public double getTotal() {
		return total;
	}

	public double getQualtitytmp() {
		return qualtitytmp;
	}

	public double getQualtity() {
		return qualtity;
	}

	public String getNote() {
		return note;
	}

	public double getPrepayment() {
		return prepayment;
	}

	public double getShipping_price() {
		return shipping_price;
	}

	public double getSole_price() {
		return sole_price;
	}

	public double getDebt() {
		return debt;
	}

	public String getModeOfPayment() {
		return modeOfPayment;
	}

	public String getDescription() {
		return description;
	}

	public User getUser() {
		return user;
	}

	public OrderProduct getOrder() {
		return order;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public boolean isReport() {
		return report;
	}

	public String getStartWarrantyTime() {
		return startWarrantyTime;
	}

	public double getWarrantyTime() {
		return warrantyTime;
	}

	public String getWarrantyTimeUnit() {
		return warrantyTimeUnit;
	}

	public boolean isCustomprice() {
		return customprice;
	}

	public double getFee() {
		return fee;
	}

	public boolean isFreeShip() {
		return freeShip;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public void setProduct(final Product product) {
		this.product = product;
	}

	public void setCreatedate(final String createdate) {
		this.createdate = createdate;
	}

	public void setStartdate(final String startdate) {
		this.startdate = startdate;
	}

	public void setFinishdate(final String finishdate) {
		this.finishdate = finishdate;
	}

	public void setStatus(final String status) {
		this.status = status;
	}

	public void setTotal(final double total) {
		this.total = total;
	}

	public void setQualtitytmp(final double qualtitytmp) {
		this.qualtitytmp = qualtitytmp;
	}

	public void setQualtity(final double qualtity) {
		this.qualtity = qualtity;
	}

	public void setNote(final String note) {
		this.note = note;
	}

	public void setPrepayment(final double prepayment) {
		this.prepayment = prepayment;
	}

	public void setShipping_price(final double shipping_price) {
		this.shipping_price = shipping_price;
	}

	public void setSole_price(final double sole_price) {
		this.sole_price = sole_price;
	}

	public void setDebt(final double debt) {
		this.debt = debt;
	}

	public void setModeOfPayment(final String modeOfPayment) {
		this.modeOfPayment = modeOfPayment;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public void setUser(final User user) {
		this.user = user;
	}

	public void setOrder(final OrderProduct order) {
		this.order = order;
	}

	public void setDeleted(final boolean deleted) {
		this.deleted = deleted;
	}

	public void setReport(final boolean report) {
		this.report = report;
	}

	public void setStartWarrantyTime(final String startWarrantyTime) {
		this.startWarrantyTime = startWarrantyTime;
	}

	public void setWarrantyTime(final double warrantyTime) {
		this.warrantyTime = warrantyTime;
	}

	public void setWarrantyTimeUnit(final String warrantyTimeUnit) {
		this.warrantyTimeUnit = warrantyTimeUnit;
	}

	public void setCustomprice(final boolean customprice) {
		this.customprice = customprice;
	}

	public void setFee(final double fee) {
		this.fee = fee;
	}

	public void setFreeShip(final boolean freeShip) {
		this.freeShip = freeShip;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setStartTime(final String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(final String endTime) {
		this.endTime = endTime;
	}

	// JPA needs a no-argument constructor to build instances when loading rows, and because the
	// class declares other constructors Java would not supply one.
	public Saleproduct() {
	}

}
