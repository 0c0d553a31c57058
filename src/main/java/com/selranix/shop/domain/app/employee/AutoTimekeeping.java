/*
 * JPA entity for one attendance record of a user against a Shift, stored in table
 * "autotimekeeping". Both links are left out of JSON together with Hibernate proxy fields.
 */
package com.selranix.shop.domain.app.employee;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selranix.shop.domain.store.salesman.User;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * One clock-in, clock-out or day off of a user for a shift. Native SQL names the table
 * "autotimekeeping". User and shift are loaded with the row, because cached rows are read after
 * the session has closed.
 */
@Entity
@Table(name = "autotimekeeping")
@JsonIgnoreProperties({ "user", "shift", "hibernateLazyInitializer", "handler" })
public class AutoTimekeeping {

	// Ids come from the Hibernate generator class com.selranix.shop.id.AutoTimekeepingId, not from
	// the database. Because the field is a primitive long, an unsaved row has id 0.
	@Column(name = "id")
	@Id
	@GeneratedValue(generator = "autotimekeeping_id_generator")
	@GenericGenerator(name = "autotimekeeping_id_generator", strategy = "com.selranix.shop.id.AutoTimekeepingId")
	private long id;

	// Milliseconds since the epoch.
	private long createTime;

	// "dd/MM/yyyy".
	private String date;

	private String type;

	private String status;

	// Kept as text, so any arithmetic on it must first parse the string.
	private String rate;

	private String note;

	// With no fetch attribute, the ManyToOne default of EAGER applies. Switching to FetchType.LAZY
	// would break reads of cached rows once their session has closed.
	@ManyToOne
	@JoinColumn(name = "user_id", nullable = true)
	private User user;

	// Nullable like user, so a row may have no shift, and any code reading getShift must allow for
	// null.
	@ManyToOne
	@JoinColumn(name = "shift_id", nullable = true)
	private Shift shift;

	public long getId() {
		return id;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getDate() {
		return date;
	}

	public String getType() {
		return type;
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

	public User getUser() {
		return user;
	}

	public Shift getShift() {
		return shift;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public void setCreateTime(final long createTime) {
		this.createTime = createTime;
	}

	public void setDate(final String date) {
		this.date = date;
	}

	public void setType(final String type) {
		this.type = type;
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

	public void setUser(final User user) {
		this.user = user;
	}

	public void setShift(final Shift shift) {
		this.shift = shift;
	}
}
