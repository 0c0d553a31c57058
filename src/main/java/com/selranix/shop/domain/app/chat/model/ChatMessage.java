/*
 * Plain data holder for a chat message: a type, text, sender, target, and the sender's full name,
 * phone and username, with only getters and setters.
 */
package com.selranix.shop.domain.app.chat.model;

public class ChatMessage {
	/**
	 * Kinds of message event a ChatMessage can carry in its type field.
	 */
	public enum MessageType {
		CHAT,
		JOIN,
		LEAVE,
		JOINED
	}
	
	/**
	 * No field has a default, so a new ChatMessage has every value null until its setters are
	 * called.
	 */
	private String target;
	private String phone;
	private MessageType type;
	private String content;
	private String sender;
	private String fullname;
	private String username;
	
	public String getTarget() {
		return target;
	}
	
	public String getPhone() {
		return phone;
	}
	
	public MessageType getType() {
		return type;
	}
	
	public String getContent() {
		return content;
	}
	
	public String getSender() {
		return sender;
	}
	
	public String getFullname() {
		return fullname;
	}
	
	public String getUsername() {
		return username;
	}
	
	public void setTarget(final String target) {
		this.target = target;
	}
	
	public void setPhone(final String phone) {
		this.phone = phone;
	}
	
	public void setType(final MessageType type) {
		this.type = type;
	}
	
	public void setContent(final String content) {
		this.content = content;
	}
	
	public void setSender(final String sender) {
		this.sender = sender;
	}
	
	public void setFullname(final String fullname) {
		this.fullname = fullname;
	}
	
	public void setUsername(final String username) {
		this.username = username;
	}
}
