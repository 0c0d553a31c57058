/*
 * Maps a named, coded area to the customerarea table, optionally tied to an Operation; Jackson
 * skips operation so the lazy link is not serialized. Only accessors follow the fields.
 */
package com.selranix.shop.domain.store.transaction.customers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selranix.shop.domain.store.money.operation.Operation;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

@Entity
@JsonIgnoreProperties("operation")
@Table(name = "customerarea")
public class CustomerArea {
	/**
	 * Assigned on insert by the generator class named in strategy.
	 */
	@Column(name = "id")
	@Id
	@GeneratedValue(generator = "customerarea_id_generator")
	@GenericGenerator(name = "customerarea_id_generator", strategy = "com.selranix.shop.id.CustomerareaId")
	private long id;

	/**
	 * Nullable, so an area may exist with no Operation.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "operation_id", nullable = true)
	private Operation operation;

	/**
	 * Unique across the whole table, not per operation, so no two areas share a name whatever
	 * their operation; code follows the same rule.
	 */
	@Column(unique = true)
	private String name;

	@Column(unique = true)
	private String code;

	private String note;

	private String status;
	/**
	 * Starts true for a new area, and only the setter changes it in this class.
	 */
	private Boolean emptyLocation = true;

	public long getId() {
		return this.id;
	}

	public Operation getOperation() {
		return this.operation;
	}

	public String getName() {
		return this.name;
	}

	public String getCode() {
		return this.code;
	}

	public String getNote() {
		return this.note;
	}

	public String getStatus() {
		return this.status;
	}

	public Boolean getEmptyLocation() {
		return this.emptyLocation;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public void setOperation(final Operation operation) {
		this.operation = operation;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setCode(final String code) {
		this.code = code;
	}

	public void setNote(final String note) {
		this.note = note;
	}

	public void setStatus(final String status) {
		this.status = status;
	}

	public void setEmptyLocation(final Boolean emptyLocation) {
		this.emptyLocation = emptyLocation;
	}
}
