/*
 * JPA entity for one user's dashboard alert, stored in table "clbalert". The owning user is kept
 * out of JSON together with Hibernate proxy fields, so serializing an alert never loads the user.
 */
package com.selranix.shop.domain.app.alert;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selranix.shop.domain.store.salesman.User;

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
 * A dashboard alert of one user, at most one per date and type (e.g. "expired", "payday").
 */
@Entity
@Table(name = "clbalert")
@JsonIgnoreProperties({ "user", "hibernateLazyInitializer", "handler" })
public class ClbAlert {

	// Ids come from the Hibernate generator class com.selranix.shop.id.ClbAlertId, not from the
	// database. Because the field is a primitive long, an unsaved alert has id 0.
	@Column(name = "id")
	@Id
	@GeneratedValue(generator = "clbalert_id_generator")
	@GenericGenerator(name = "clbalert_id_generator", strategy = "com.selranix.shop.id.ClbAlertId")
	private long id;

	private String title;

	private String type;

	// The day the alert is for, as text.
	private String date;

	// Milliseconds since the epoch.
	private long time;

	// True once the user has seen the alert.
	private boolean checked;

	// nullable = true lets an alert exist without a user row. FetchType.LAZY loads the user only
	// when getUser is read while a persistence session is open.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "user_id", nullable = true)
	private User user;

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getDate() {
		return date;
	}

	public long getTime() {
		return time;
	}

	public boolean isChecked() {
		return checked;
	}

	public User getUser() {
		return user;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public void setType(final String type) {
		this.type = type;
	}

	public void setDate(final String date) {
		this.date = date;
	}

	public void setTime(final long time) {
		this.time = time;
	}

	public void setChecked(final boolean checked) {
		this.checked = checked;
	}

	public void setUser(final User user) {
		this.user = user;
	}
}
