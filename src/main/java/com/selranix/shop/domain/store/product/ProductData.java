/*
 * Abstract JPA mapped superclass holding the core product columns: generated id, validated name,
 * dates, image, price fields, detail, expiry, order count, export flag, fee, unique code and
 * description. It has no table of its own. Each entity that extends it gets these fields as
 * columns in its own table, read and written through the plain getters and setters here. Unlike
 * Product it carries no search annotations and no relations, and being abstract it cannot be
 * created directly.
 */
package com.selranix.shop.domain.store.product;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Lob;
import javax.persistence.MappedSuperclass;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.GenericGenerator;

@MappedSuperclass
@DiscriminatorColumn(name = "name", discriminatorType = DiscriminatorType.STRING)
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
abstract public class ProductData {
    
    /**
     * Generated on persist by com.selranix.shop.id.ProductId, the same generator Product uses.
     */
    @Column(name = "id")
    @Id
    @GenericGenerator(name = "product_id_my_generator", strategy = "com.selranix.shop.id.ProductId")
    @GeneratedValue(generator = "product_id_my_generator")
    protected long id;
    
    /**
     * Bean Validation rejects a null or empty name, but a name of spaces alone passes.
     */
    @Column(name = "name")
    @NotNull
    @NotEmpty
    protected String name;
    
    protected String createdate;
    
    protected Long createTime;
    
    protected Long updateTime;
    
    @Column(name = "image")
    protected String imageUrl;
    
    @Column
    protected double purchase_price;
    
    @Column
    protected double sold_price;
    
    @Column
    protected double sold_price2;
    
    /**
     * New subclass objects start at 10.0, while setLimit_sold_price2 accepts null.
     */
    private Double limit_sold_price2 = 10.0;
    
    /**
     * Stored in a large-object column. Unlike Product's detail, it is not indexed for search.
     */
    @Lob
    protected String detail;
    
    /**
     * Starts at -1 on new objects until a setter or a loaded row replaces it.
     */
    protected long expired = -1;
    
    @Column
    protected long number_of_orders;
    
    @Column
    protected boolean export;
    
    protected double fee;
    
    protected boolean checkExpire = false;
    
    /**
     * The constraint is created in each subclass table, so a duplicate code fails on save within
     * that table. Rows in other subclass tables are not checked against it.
     */
    @Column(unique = true)
    protected String code;
    
    /**
     * The column definition limits description to 500 characters.
     */
    @Column(name = "description", length = 500)
    protected String description;

	
	/**
	 * id is a primitive long, so an object that has not been persisted reads 0 here.
	 */
	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCreatedate() {
		return createdate;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public Long getUpdateTime() {
		return updateTime;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public double getPurchase_price() {
		return purchase_price;
	}

	public double getSold_price() {
		return sold_price;
	}

	public double getSold_price2() {
		return sold_price2;
	}

	public Double getLimit_sold_price2() {
		return limit_sold_price2;
	}

	public String getDetail() {
		return detail;
	}

	public long getExpired() {
		return expired;
	}

	public long getNumber_of_orders() {
		return number_of_orders;
	}

	public boolean isExport() {
		return export;
	}

	public double getFee() {
		return fee;
	}

	public boolean isCheckExpire() {
		return checkExpire;
	}

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setCreatedate(final String createdate) {
		this.createdate = createdate;
	}

	public void setCreateTime(final Long createTime) {
		this.createTime = createTime;
	}

	public void setUpdateTime(final Long updateTime) {
		this.updateTime = updateTime;
	}

	public void setImageUrl(final String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setPurchase_price(final double purchase_price) {
		this.purchase_price = purchase_price;
	}

	public void setSold_price(final double sold_price) {
		this.sold_price = sold_price;
	}

	public void setSold_price2(final double sold_price2) {
		this.sold_price2 = sold_price2;
	}

	public void setLimit_sold_price2(final Double limit_sold_price2) {
		this.limit_sold_price2 = limit_sold_price2;
	}

	public void setDetail(final String detail) {
		this.detail = detail;
	}

	public void setExpired(final long expired) {
		this.expired = expired;
	}

	public void setNumber_of_orders(final long number_of_orders) {
		this.number_of_orders = number_of_orders;
	}

	public void setExport(final boolean export) {
		this.export = export;
	}

	public void setFee(final double fee) {
		this.fee = fee;
	}

	public void setCheckExpire(final boolean checkExpire) {
		this.checkExpire = checkExpire;
	}

	public void setCode(final String code) {
		this.code = code;
	}

	public void setDescription(final String description) {
		this.description = description;
	}
}
