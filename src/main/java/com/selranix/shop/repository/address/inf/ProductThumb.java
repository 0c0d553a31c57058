/*
 * Mutable holder for a product summary: id, name, sold price, description, image URL and a Money
 * value. Build it in one step with the six-argument constructor, or start empty and fill it
 * through setters. Getters return the fields as stored.
 */
package com.selranix.shop.repository.address.inf;

import com.selranix.shop.domain.store.money.unit.Money;

public class ProductThumb {
	private long id;

	private String name;

	private double sold_price;

	private String description;

	private String imageUrl;

	/**
	 * Stored by reference; both the constructor and setMoney keep the passed object itself.
	 */
	private Money money;

	public ProductThumb(long id, String name, double sold_price, String description, String imageUrl, Money money) {
		this.id = id;
		this.name = name;
		this.sold_price = sold_price;
		this.description = description;
		this.imageUrl = imageUrl;
		this.money = money;
	}

	/**
	 * Leaves id at 0, sold_price at 0.0 and every reference null until the setters run.
	 */
	public ProductThumb() {
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public double getSold_price() {
		return sold_price;
	}

	public String getDescription() {
		return description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public Money getMoney() {
		return money;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setSold_price(final double sold_price) {
		this.sold_price = sold_price;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public void setImageUrl(final String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setMoney(final Money money) {
		this.money = money;
	}
}
