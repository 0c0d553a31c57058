/*
 * Records one login event as a JPA entity: the user, the client IP and a time held as epoch
 * milliseconds, plus a formatted duration derived from that time. @Table gives no name, so the
 * table name defaults from the entity.
 */
package com.selranix.shop.domain.app.login;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selranix.shop.domain.store.salesman.User;

import constant.Tool;

import java.util.Date;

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
@Table
@JsonIgnoreProperties("user")
public class Login {

	@Column(name = "id")
	@Id
	@GeneratedValue(generator = "login_id_generator")
	@GenericGenerator(name = "login_id_generator", strategy = "com.selranix.shop.id.LoginId")
	private long id;

	/**
	 * Boxed Long, so a login without a time is stored as null rather than 0.
	 */
	private Long time;

	/**
	 * Lazy and ignored by Jackson, so a serialized login carries only id, time, ip and duration.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "user_id", nullable = true)
	private User user;
	private String ip;

	/**
	 * Treats time as milliseconds since the epoch and formats it with Tool.df2. Jackson also
	 * writes this as a duration property, and a null time yields null.
	 */
	public String getDuration() {
		if (time == null) {
			return null;
		}
		Date date = new Date(time);
		return Tool.df2.format(date);
	}

	public long getId() {
		return id;
	}

	public Long getTime() {
		return time;
	}

	public User getUser() {
		return user;
	}

	public String getIp() {
		return ip;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public void setTime(final Long time) {
		this.time = time;
	}

	public void setUser(final User user) {
		this.user = user;
	}

	public void setIp(final String ip) {
		this.ip = ip;
	}

}
