/*
 * JPA entity for one chat message: its text, a target string, a time value, the Guest it belongs
 * to and an optional link to another ChatContent. Ids come from the ChatContentId generator, not a
 * database sequence. The guest is loaded lazily, while the linked message is fetched eagerly.
 */
package com.selranix.shop.domain.app.chat.model;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;

import org.hibernate.annotations.GenericGenerator;

@Entity
public class ChatContent {

	/**
	 * Set by ChatContentId at persist time from the current maximum id in the table.
	 */
	@Id
	@GeneratedValue(generator = "my_ChatContent")
	@GenericGenerator(name = "my_ChatContent", strategy = "com.selranix.shop.domain.app.chat.model.ChatContentId")
	private Long id;
	private Long time;
	private String target;
	/**
	 * Maps content to a large-object column, so long messages are not cut to the default string
	 * column length.
	 */
	@Lob
	private String content;
	
	/**
	 * Owning side of Guest.chatContents; being lazy, loading a message does not load its guest
	 * until the guest is accessed.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	private Guest guest;
	
	/**
	 * Self-reference to another message; the eager fetch loads the linked message in the same step
	 * as this one.
	 */
	@OneToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "ChatContent_ID") // define foreign_key colmn
    private ChatContent chatContent;
	
	/**
	 * Leaves id, time, guest and the link unset; JPA uses the no-argument constructor below when
	 * it loads rows.
	 */
	public ChatContent(final String target, final String content) {
		this.target = target;
		this.content = content;
	}

	public Long getId() {
		return id;
	}

	public Long getTime() {
		return time;
	}

	public String getTarget() {
		return target;
	}

	public String getContent() {
		return content;
	}

	public Guest getGuest() {
		return guest;
	}

	public ChatContent getChatContent() {
		return chatContent;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setTime(final Long time) {
		this.time = time;
	}

	public void setTarget(final String target) {
		this.target = target;
	}

	public void setContent(final String content) {
		this.content = content;
	}

	public void setGuest(final Guest guest) {
		this.guest = guest;
	}

	public void setChatContent(final ChatContent chatContent) {
		this.chatContent = chatContent;
	}

	public ChatContent() {

	}
}
