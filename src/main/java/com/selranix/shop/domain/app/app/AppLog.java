/*
 * JPA entity for table "applog" holding one activity line per row, with only scalar fields, so
 * loading it needs no joins.
 */
package com.selranix.shop.domain.app.app;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * One line of a user's activity log, keyed by username rather than a link to User.
 */
@Entity
@Table(name = "applog")
public class AppLog {

	/**
	 * Ids come from the Hibernate generator class com.selranix.shop.id.AppLogId. Because the field
	 * is a primitive long, an unsaved entry has id 0.
	 */
	@Column(name = "id")
	@Id
	@GeneratedValue(generator = "applog_id_generator")
	@GenericGenerator(name = "applog_id_generator", strategy = "com.selranix.shop.id.AppLogId")
	private long id;

	private String username;

	private String title;

	// Milliseconds since the epoch.
	private long time;

	public long getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public String getTitle() {
		return title;
	}

	public long getTime() {
		return time;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public void setUsername(final String username) {
		this.username = username;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public void setTime(final long time) {
		this.time = time;
	}
}
