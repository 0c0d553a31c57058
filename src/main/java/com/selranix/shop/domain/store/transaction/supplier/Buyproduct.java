/*
 * JPA entity for one product line bought from a supplier, stored in the buyproduct table. Each row
 * links to a Product, a User, the ImportGoods batch it belongs to and a Provider. It carries date
 * and status strings, quantity, purchase price, shipping price, prepayment, debt and fee, plus
 * paired tmp and final figures for quantity, error, lost and returned amounts. It owns the foreign
 * key to ImportGoods, whose buyproduct set is the inverse side, so a line joins a batch only
 * through setImportgoods. Nothing in the class keeps total or the tmp pairs in step with the other
 * fields.
 */
package com.selranix.shop.domain.store.transaction.supplier;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.salesman.User;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Index;

@Entity
@DynamicUpdate
@Table (name = "buyproduct")
@org.hibernate.annotations.Table(appliesTo = "buyproduct",
        indexes = { @Index(name = "buyproductIndex", columnNames = { "status","startdate" } )}
)
@JsonIgnoreProperties({"user","importgoods","provider"})
public class Buyproduct {

	// Ids come from the custom generator class named in the strategy.
	@Column(name = "id")
	@Id
	@GeneratedValue(generator = "buyproduct_id_generator")
	@GenericGenerator(name = "buyproduct_id_generator",
			strategy = "com.selranix.shop.id.BuyproductId")
	private long id;
    
	// Property access: Hibernate goes through getProduct and setProduct, with product_id as the
	// foreign key.
	@Access ( AccessType.PROPERTY )
    @ManyToOne
    @JoinColumn(name = "product_id")
	private Product product;
	private String createdate;
	private String startdate;
	private String finishdate;

	private String status;

	private double total;

	// qualtitytmp starts at 0 explicitly; errortmp, losttmp and returnproducttmp have no
	// initializer but also start at 0 as Java doubles.
	private double qualtitytmp = 0;
	private double qualtity;

	private double shipping_price;
	private double prepayment;
	private double debt;
	private String note;

    @Column
    private String description;

    @Access ( AccessType.PROPERTY )
    @ManyToOne
    @JoinColumn(name = "user_id")
    private User user;

    // Owning side of ImportGoods.buyproduct: this field is what gets written to importgoods_id, so
    // adding a line only to the batch's set leaves the column null. The default eager fetch of
    // many-to-one loads the batch together with the line.
    @Access ( AccessType.PROPERTY )
    @ManyToOne
    @JoinColumn(name = "importgoods_id")
    private ImportGoods importgoods;

    private double fee;
    
    private boolean deleted;
    
    // Each measure has a tmp and a final column, and no code in this class moves values between
    // them.
    private double errortmp;
    private double error;
    
    private double losttmp;
    private double lost;
    
    private double returnproducttmp;
    private double returnproduct;
    private boolean report = false;
    
    private double purchase_price;
    
    // Lazy provider link, loaded on first access inside an open session; provider_id accepts null
    // because the join column is nullable by default.
    @Access ( AccessType.PROPERTY )
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "provider_id")
    private Provider provider;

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

	public double getShipping_price() {
		return shipping_price;
	}

	public double getPrepayment() {
		return prepayment;
	}

	public double getDebt() {
		return debt;
	}

	public String getNote() {
		return note;
	}

	public String getDescription() {
		return description;
	}

	public User getUser() {
		return user;
	}

	public ImportGoods getImportgoods() {
		return importgoods;
	}

	public double getFee() {
		return fee;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public double getErrortmp() {
		return errortmp;
	}

	public double getError() {
		return error;
	}

	public double getLosttmp() {
		return losttmp;
	}

	public double getLost() {
		return lost;
	}

	public double getReturnproducttmp() {
		return returnproducttmp;
	}

	public double getReturnproduct() {
		return returnproduct;
	}

	public boolean isReport() {
		return report;
	}

	public double getPurchase_price() {
		return purchase_price;
	}

	public Provider getProvider() {
		return provider;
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

	public void setShipping_price(final double shipping_price) {
		this.shipping_price = shipping_price;
	}

	public void setPrepayment(final double prepayment) {
		this.prepayment = prepayment;
	}

	public void setDebt(final double debt) {
		this.debt = debt;
	}

	public void setNote(final String note) {
		this.note = note;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public void setUser(final User user) {
		this.user = user;
	}

	public void setImportgoods(final ImportGoods importgoods) {
		this.importgoods = importgoods;
	}

	public void setFee(final double fee) {
		this.fee = fee;
	}

	public void setDeleted(final boolean deleted) {
		this.deleted = deleted;
	}

	public void setErrortmp(final double errortmp) {
		this.errortmp = errortmp;
	}

	public void setError(final double error) {
		this.error = error;
	}

	public void setLosttmp(final double losttmp) {
		this.losttmp = losttmp;
	}

	public void setLost(final double lost) {
		this.lost = lost;
	}

	public void setReturnproducttmp(final double returnproducttmp) {
		this.returnproducttmp = returnproducttmp;
	}

	public void setReturnproduct(final double returnproduct) {
		this.returnproduct = returnproduct;
	}

	public void setReport(final boolean report) {
		this.report = report;
	}

	public void setPurchase_price(final double purchase_price) {
		this.purchase_price = purchase_price;
	}

	public void setProvider(final Provider provider) {
		this.provider = provider;
	}
}
