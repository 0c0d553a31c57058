package com.selranix.shop.domain.vietnam;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * Id and name shared by the province, district and ward tables; each subclass keeps them in its
 * own table.
 */
@MappedSuperclass
public abstract class AddressCommon {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	protected int id;

	protected String name;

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
