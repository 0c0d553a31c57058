/*
 * JPA entity recording a points movement for a customer: the amount as a double, a long time
 * value, start and finish date strings, a status, and free-text description, content and note. It
 * links many-to-one to Customer through the nullable customer_id column, so a row can exist with
 * no customer. The class has only getters and setters and no logic.
 */
package com.selranix.shop.domain.store.transaction.customers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;

import org.hibernate.annotations.GenericGenerator;

@Entity
@JsonIgnoreProperties("customer")
public class UsePoints {

	/**
	 * Ids come from the custom generator class named in the strategy.
	 */
	@Column(name = "id")
	@Id
	@GeneratedValue(generator = "usePointsId_id_generator")
	@GenericGenerator(name = "usePointsId_id_generator",
			strategy = "com.selranix.shop.id.UsePointsId")
	private long id;
	private long time;
	private double points;
	@Lob
	private String description;
	@Lob
	private String content;
	private String startdate;
	private String finishdate;

	/**
	 * Lazy: the customer is fetched only when first accessed, which needs an open persistence
	 * session at that moment.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn (name = "customer_id", nullable = true)
	private Customer customer;

	private String status;

	@Lob
	private String note;

	public long getId() {
		return id;
	}

	public long getTime() {
		return time;
	}

	public double getPoints() {
		return points;
	}

	public String getDescription() {
		return description;
	}

	public String getContent() {
		return content;
	}

	public String getStartdate() {
		return startdate;
	}

	public String getFinishdate() {
		return finishdate;
	}

	public Customer getCustomer() {
		return customer;
	}

	public String getStatus() {
		return status;
	}

	public String getNote() {
		return note;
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

	public void setDescription(final String description) {
		this.description = description;
	}

	public void setContent(final String content) {
		this.content = content;
	}

	public void setStartdate(final String startdate) {
		this.startdate = startdate;
	}

	public void setFinishdate(final String finishdate) {
		this.finishdate = finishdate;
	}

	public void setCustomer(final Customer customer) {
		this.customer = customer;
	}

	public void setStatus(final String status) {
		this.status = status;
	}

	public void setNote(final String note) {
		this.note = note;
	}
}
