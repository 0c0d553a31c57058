/*
 * Maps one row of the timekeeping table as a plain JPA entity with getters and setters and no
 * logic. Every date, time and rate is kept as text, and the link to the employee is written only
 * from this side.
 */
package com.selranix.shop.domain.app.employee;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * One manually entered work day of an employee. The employee is left out of JSON, because the
 * employee's own JSON already lists its timekeepings. Gson fills it from TimekeepingForm, so the
 * scalar field names must match that form.
 */
@Entity
@Table(name = "timekeeping")
@JsonIgnoreProperties({ "employee", "hibernateLazyInitializer", "handler" })
public class Timekeeping {

	// The id comes from the TimekeepingId generator, not the database. As a primitive long it
	// reads 0, not null, on an unsaved record.
	@Column(name = "id")
	@Id
	@GeneratedValue(generator = "timekeeping_id_generator")
	@GenericGenerator(name = "timekeeping_id_generator", strategy = "com.selranix.shop.id.TimekeepingId")
	private long id;

	// Kept as text and never parsed here, so sorting or comparing these dates needs parsing first.
	private String date;

	private String startTime;

	private String endTime;

	private String status;

	private String rate;

	private String note;

	// This is the owning side of employee_id, which Employee.timekeepings maps by, so setting this
	// field is what stores the link; the column may be null. Being lazy, it may hold an unloaded
	// proxy that needs an open session to read.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "employee_id", nullable = true)
	private Employee employee;

	public long getId() {
		return id;
	}

	public String getDate() {
		return date;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getStatus() {
		return status;
	}

	public String getRate() {
		return rate;
	}

	public String getNote() {
		return note;
	}

	public Employee getEmployee() {
		return employee;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public void setDate(final String date) {
		this.date = date;
	}

	public void setStartTime(final String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(final String endTime) {
		this.endTime = endTime;
	}

	public void setStatus(final String status) {
		this.status = status;
	}

	public void setRate(final String rate) {
		this.rate = rate;
	}

	public void setNote(final String note) {
		this.note = note;
	}

	public void setEmployee(final Employee employee) {
		this.employee = employee;
	}
}
