/*
 * Maps the customergroup table to a bare id and name, with no links of its own.
 */
package com.selranix.shop.domain.store.transaction.customers;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A named group of customers. Customer owns the customergroup_id column.
 */
@Entity
@Table(name = "customergroup")
public class Customergroup {

	/**
	 * The database assigns the id on insert, so a new group reads 0 until it is saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private long id;

	private String name;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public void setName(final String name) {
		this.name = name;
	}
}
