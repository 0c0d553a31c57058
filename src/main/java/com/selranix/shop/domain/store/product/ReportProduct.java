/*
 * Plain, unmapped holder for a product report row. It carries id, name, creation date, the buy and
 * purchase_price figures and the product's sale lines, set through the six-argument constructor or
 * the setters.
 */
package com.selranix.shop.domain.store.product;

import com.selranix.shop.domain.store.transaction.customers.Saleproduct;

import java.util.Set;

public class ReportProduct {

    protected long id;

    protected String name;

    protected String createdate;

    protected double buy;

    protected double purchase_price;

    private Set<Saleproduct> saleproducts;

    /**
     * Takes createdate before name. The saleproducts argument is stored by reference, so later
     * changes to that set show through here.
     */
    public ReportProduct(long id, String createdate, String name, double buy, double purchase_price, Set<Saleproduct> saleproducts) {
        this.id = id;
        this.createdate = createdate;
        this.name = name;
        this.buy = buy;
        this.purchase_price = purchase_price;
        this.saleproducts = saleproducts;
    }

    
	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCreatedate() {
		return createdate;
	}

	public double getBuy() {
		return buy;
	}

	public double getPurchase_price() {
		return purchase_price;
	}

	public Set<Saleproduct> getSaleproducts() {
		return saleproducts;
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

	public void setBuy(final double buy) {
		this.buy = buy;
	}

	public void setPurchase_price(final double purchase_price) {
		this.purchase_price = purchase_price;
	}

	public void setSaleproducts(final Set<Saleproduct> saleproducts) {
		this.saleproducts = saleproducts;
	}

	/**
	 * Leaves every field at its default: id 0, the numbers 0.0 and the references null.
	 */
	public ReportProduct() {
    }
}
