/*
 * Maps a money unit to a table: a generated integer id, a display name, and three lazy one-to-many
 * collections of products, bills and prices, each owned by the "money" field of the other entity.
 * Jackson skips those collections and the Hibernate proxy fields when serializing, so turning a
 * Money into JSON does not load them.
 */
package com.selranix.shop.domain.store.money.unit;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selranix.shop.domain.app.bill.Bill;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.salesman.Prices;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;

@Entity
@JsonIgnoreProperties(value={"product", "bills", "prices", "hibernateLazyInitializer", "handler"})
public class Money {
   @Id
   @GeneratedValue(strategy=GenerationType.IDENTITY)
   private int id;
   private String displayName;

   // Cascade ALL includes REMOVE, so removing a Money through the entity manager also removes its
   // products, bills and prices.
   @OneToMany(fetch=FetchType.LAZY, mappedBy="money", cascade=CascadeType.ALL)
   private Set<Product> product;

   @OneToMany(fetch=FetchType.LAZY, mappedBy="money", cascade=CascadeType.ALL)
   private Set<Bill> bills;

   @OneToMany(fetch=FetchType.LAZY, mappedBy="money", cascade=CascadeType.ALL)
   private Set<Prices> prices;

public int getId() {
	return id;
}


public String getDisplayName() {
	return displayName;
}


public Set<Product> getProduct() {
	return product;
}


public Set<Bill> getBills() {
	return bills;
}


public Set<Prices> getPrices() {
	return prices;
}


public void setId(int id) {
	this.id = id;
}


public void setDisplayName(String displayName) {
	this.displayName = displayName;
}


public void setProduct(Set<Product> product) {
	this.product = product;
}


public void setBills(Set<Bill> bills) {
	this.bills = bills;
}


public void setPrices(Set<Prices> prices) {
	this.prices = prices;
}

   
}
