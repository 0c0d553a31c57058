/*
 * JPA entity for a contact-form message in table "contact". It holds a lazy, nullable link to a
 * User, which is left out of JSON together with Hibernate proxy fields.
 */
package com.selranix.shop.domain.app.contact;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selranix.shop.domain.store.salesman.User;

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

/**
 * A message sent through the store's contact form, kept under the store owner. Gson fills it
 * from ContactForm, so the scalar field names must match that form.
 */
@Entity
@Table(name = "contact")
@JsonIgnoreProperties({ "user", "hibernateLazyInitializer", "handler" })
public class Contact {

	// Ids come from the Hibernate generator class com.selranix.shop.id.ContactId. Because the
	// field is a primitive long, an unsaved message has id 0.
	@Column(name = "id")
	@Id
	@GeneratedValue(generator = "contact_id_generator")
	@GenericGenerator(name = "contact_id_generator", strategy = "com.selranix.shop.id.ContactId")
	private long id;

	// Gson copies fields by name, so renaming this or any other scalar field breaks the copy from
	// ContactForm, and a field with no match in the form stays null.
	private String fullname;

	private String email;

	private String phone;

	private String subject;

	// Stored as a large text column, so long messages are not cut to the default string column
	// length.
	@Lob
	private String content;

	// e.g. "Chưa đọc" for a new message.
	private String status;

	// Milliseconds since the epoch.
	private long time;

	// Lazy, so getUser needs an open persistence session to load the owner; JSON output skips it.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "user_id", nullable = true)
	private User user;

	public long getId() {
		return id;
	}

	public String getFullname() {
		return fullname;
	}

	public String getEmail() {
		return email;
	}

	public String getPhone() {
		return phone;
	}

	public String getSubject() {
		return subject;
	}

	public String getContent() {
		return content;
	}

	public String getStatus() {
		return status;
	}

	public long getTime() {
		return time;
	}

	public User getUser() {
		return user;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public void setFullname(final String fullname) {
		this.fullname = fullname;
	}

	public void setEmail(final String email) {
		this.email = email;
	}

	public void setPhone(final String phone) {
		this.phone = phone;
	}

	public void setSubject(final String subject) {
		this.subject = subject;
	}

	public void setContent(final String content) {
		this.content = content;
	}

	public void setStatus(final String status) {
		this.status = status;
	}

	public void setTime(final long time) {
		this.time = time;
	}

	public void setUser(final User user) {
		this.user = user;
	}
}
