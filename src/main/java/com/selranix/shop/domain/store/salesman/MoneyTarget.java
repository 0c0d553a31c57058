/*
 * Maps one row of the moneytarget table as data only, tying one year's two limits to a user.
 */
package com.selranix.shop.domain.store.salesman;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * One user's earn and spend targets for one year. The user is left out of JSON.
 */
@Entity
@Table(name = "moneytarget")
@JsonIgnoreProperties({ "user", "hibernateLazyInitializer", "handler" })
public class MoneyTarget {

	// The database assigns this id on insert, so it reads 0 until the row is saved.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private long id;

	// The year as text, e.g. "2024".
	private String year;

	// Primitive doubles: an unset limit reads 0, not null, so 0 and unset look the same.
	private double maxearn;

	private double maxuse;

	// This is the owning side of user_id and is nullable. It is lazy, so getUser may return an
	// unloaded proxy.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "user_id", nullable = true)
	private User user;

	public long getId() {
		return id;
	}

	public String getYear() {
		return year;
	}

	public double getMaxearn() {
		return maxearn;
	}

	public double getMaxuse() {
		return maxuse;
	}

	public User getUser() {
		return user;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public void setYear(final String year) {
		this.year = year;
	}

	public void setMaxearn(final double maxearn) {
		this.maxearn = maxearn;
	}

	public void setMaxuse(final double maxuse) {
		this.maxuse = maxuse;
	}

	public void setUser(final User user) {
		this.user = user;
	}
}
