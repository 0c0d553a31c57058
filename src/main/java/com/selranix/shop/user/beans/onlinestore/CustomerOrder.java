/*
 * Order record with the same fields as CustomerCart, except that note is a double rather than a
 * String. It has plain getters and setters, and toJson serializes it through the shared Tool.gson
 * instance.
 */
package com.selranix.shop.user.beans.onlinestore;

import constant.Tool;

public class CustomerOrder { 
	private long id;
	private long createTime; 
	private double quantity;
	private double note;
	 

	 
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

	 
	public double getNote() {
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
	 
	public void setNote(double note) {
		this.note = note;
	}
	
}
