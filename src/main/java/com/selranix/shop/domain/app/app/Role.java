/*
 * JPA entity for an authority row in table "role", with an id the database assigns and a name
 * column declared unique.
 */
package com.selranix.shop.domain.app.app;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * An authority such as ROLE_USER or ROLE_ADMIN, looked up by its unique name.
 */
@Entity
@Table(name = "role")
public class Role {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;

	@Column(unique = true)
	private String name;

	/**
	 * JPA needs this no-argument constructor to build the rows it loads.
	 */
	public Role() {
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setId(final int id) {
		this.id = id;
	}

	public void setName(final String name) {
		this.name = name;
	}
}
