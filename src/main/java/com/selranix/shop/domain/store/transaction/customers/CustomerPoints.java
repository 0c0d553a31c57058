/*
 * Holds a points amount with a time value and a flag for whether the points were used, linked
 * one-to-one with an order. With no @Table, the entity uses its default table name, and Jackson
 * leaves out order.
 */
package com.selranix.shop.domain.store.transaction.customers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selranix.shop.domain.store.order.OrderProduct;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;

import org.hibernate.annotations.GenericGenerator;

@Entity
@JsonIgnoreProperties("order")
public class CustomerPoints {
	/**
	 * Assigned on insert by the generator class named in strategy.
	 */
	@Column(name = "id")
	@Id
	@GeneratedValue(generator = "customerPoints_id_generator")
	@GenericGenerator(name = "customerPoints_id_generator", strategy = "com.selranix.shop.id.CustomerPointsId")
	private long id;

	private long time;

	private double points;

	/**
	 * Every new entry starts with this set to false.
	 */
	private boolean use_point = false;

	/**
	 * The customerpoints_id column of this entity's own table holds the OrderProduct id; only
	 * MERGE cascades, so a new order has to be saved separately.
	 */
	@OneToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "customerpoints_id", referencedColumnName = "id")
	private OrderProduct order;

	public long getId() {
		return this.id;
	}

	public long getTime() {
		return this.time;
	}

	public double getPoints() {
		return this.points;
	}

	public boolean isUse_point() {
		return this.use_point;
	}

	public OrderProduct getOrder() {
		return this.order;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public void setTime(final long time) {
		this.time = time;
	}

	public void setPoints(final double points) {
		this.points = points;
	}

	public void setUse_point(final boolean use_point) {
		this.use_point = use_point;
	}

	public void setOrder(final OrderProduct order) {
		this.order = order;
	}
}
