/*
 * JPA entity for one row of the debt table, holding status, start and finish dates as strings, a
 * value and a fee, and free-text content and note. It has no explicit constructor, so the default
 * no-argument one serves the persistence provider, and callers fill every field through setters.
 * Operation and Customer are lazy, nullable many-to-one links that Jackson skips, so serialization
 * never triggers their loading.
 */
package com.selranix.shop.domain.app.debt;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.store.transaction.customers.Customer;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Index;

@JsonIgnoreProperties({"operation","customer"})
@org.hibernate.annotations.Table(appliesTo = "debt", indexes = { @Index(name = "debtIndex", columnNames = { "startdate" }) })
@Table(name = "debt")
@Entity
public class Debt {
	// The id is set at persist time by the generator class com.selranix.shop.id.DebtId.
	@Id
	@Column(name = "id")
	@GeneratedValue(generator = "debt_generator")
	@GenericGenerator(name = "debt_generator", strategy = "com.selranix.shop.id.DebtId")
	private long id;
	// Optional link, so a debt may have no operation; the row stores only operation_id.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "operation_id", nullable = true)
	private Operation operation;
	private String status;

	private String startDate;
	private String finishDate;
	// Both amounts default to 0.0 until set, and nothing here ties fee to value.
	private double value;
	private double fee;
	// Optional link to the customer through customer_id, loaded lazily on first access.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "customer_id", nullable = true)
	private Customer customer;

	// Content is a large object column while note below is a regular string column, so long text
	// belongs in content.
	@Lob
	private String content;
	private String note;

	public long getId() {
		return id;
	}

	public Operation getOperation() {
		return operation;
	}

	public String getStatus() {
		return status;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getFinishDate() {
		return finishDate;
	}

	public double getValue() {
		return value;
	}

	public double getFee() {
		return fee;
	}

	public Customer getCustomer() {
		return customer;
	}

	public String getContent() {
		return content;
	}

	public String getNote() {
		return note;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setOperation(Operation operation) {
		this.operation = operation;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setFinishDate(String finishDate) {
		this.finishDate = finishDate;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public void setFee(double fee) {
		this.fee = fee;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setNote(String note) {
		this.note = note;
	}

}
