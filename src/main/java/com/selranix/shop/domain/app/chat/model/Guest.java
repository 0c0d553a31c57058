/*
 * JPA entity for a chat guest known by full name and phone, with a join time, an online flag and
 * the set of ChatContent rows that point at it. Ids come from the GuestId generator. The two
 * constructors differ only in whether jointime is set.
 */
package com.selranix.shop.domain.app.chat.model;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;

import org.hibernate.annotations.GenericGenerator;

@Entity
public class Guest {

	@Id
	@GeneratedValue(generator = "my_Guest")
	@GenericGenerator(name = "my_Guest", strategy = "com.selranix.shop.domain.app.chat.model.GuestId")
	private Long id;
	private String fullname;
	private String phone;
	private Long jointime;
	/**
	 * A boxed Boolean that neither constructor sets, so it stays null until setOnline is called.
	 */
	private Boolean online;
	
	
	/**
	 * Inverse side of ChatContent.guest. CascadeType.ALL with orphanRemoval means saving or
	 * deleting a Guest also saves or deletes its messages, and removing a message from this set
	 * deletes it on flush.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "guest", cascade = CascadeType.ALL, orphanRemoval = true)
	private Set<ChatContent> chatContents = new HashSet<>();
	
	public Guest(final String fullname, final String phone) {
		this.fullname = fullname;
		this.phone = phone;
	}
	
	public Guest(final String fullname, final String phone, final long jointime) {
		this.fullname = fullname;
		this.phone = phone;
		this.jointime = jointime;
	}
	
	public Long getId() {
		return id;
	}

	public String getFullname() {
		return fullname;
	}

	public String getPhone() {
		return phone;
	}

	public Long getJointime() {
		return jointime;
	}
	
	public Boolean getOnline() {
		return online;
	}

	public Set<ChatContent> getChatContents() {
		return chatContents;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setFullname(final String fullname) {
		this.fullname = fullname;
	}

	public void setPhone(final String phone) {
		this.phone = phone;
	}

	public void setJointime(final Long jointime) {
		this.jointime = jointime;
	}

	public void setOnline(final Boolean online) {
		this.online = online;
	}

	/**
	 * With orphanRemoval, replacing the set on a managed entity can make Hibernate reject the
	 * flush; adding to or clearing the existing set avoids that.
	 */
	public void setChatContents(Set<ChatContent> chatContents) {
		this.chatContents = chatContents;
	}

	public Guest() {
		
	}
}
