/*
 * Mutable cart entry with an id, a creation time, a quantity kept as a double and a free-text
 * note. toJson serializes the object through the shared Tool.gson instance, and
 * CustomerCartComparator sorts entries by that JSON text.
 */
package com.selranix.shop.user.beans.onlinestore;

import constant.Tool;

public class CustomerCart { 
	private long id;
	private long createTime; 
	private double quantity;
	private String note;
	 

	 
	public String toJson() {    	                 
	    return Tool.gson.toJson(this); 
	}  
	
	public long getId() {
		return id;
	}
	public long getCreateTime() {
		return createTime;
	}
	public double getQuantity() {
		return quantity;
	}

	 
	public String getNote() {
		return note;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setQuantity(double quantity) {
		this.quantity = quantity;
	} 
	 
	public void setNote(String note) {
		this.note = note;
	}
	
}
