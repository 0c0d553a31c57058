/*
 * Maps a comment record that links a product and a customer with comment text, a byte value named
 * start, a long time, and an active flag. Both links are lazy and nullable, so a row can exist
 * without either one. Jackson skips both links, so serializing a Curate does not load the product
 * or the customer. The table also gets an index named curateIndex on its id column.
 */
package com.selranix.shop.domain.store.product;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selranix.shop.domain.store.transaction.customers.Customer;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Table(indexes = {@Index(name = "curateIndex", columnList="id")})
@JsonIgnoreProperties(value={"customer", "product"})
public class Curate {
    private @Id @GeneratedValue(strategy=GenerationType.IDENTITY)
	@Column(name = "id")
	long id;
    // Stored as a byte, so it holds only -128 to 127, and callers passing an int must cast it.
    private byte start;
    
    // Lob maps the comment to a large text column, so long comments are not cut to the usual
    // string length.
    @Lob
    	private String comment;
    
    @ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="product_id", nullable=true)
    @IndexedEmbedded
    private Product product;

    @ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="customer_id", nullable=true)
    @IndexedEmbedded
    private Customer customer;

    
    private long time;
    // A new instance starts with active false until setActive(true) is called.
    private boolean active;
	public long getId() {
		return id;
	}
	public byte getStart() {
		return start;
	}
	public String getComment() {
		return comment;
	}
	public Product getProduct() {
		return product;
	}
	public Customer getCustomer() {
		return customer;
	}
	public long getTime() {
		return time;
	}
	public boolean isActive() {
		return active;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setStart(byte start) {
		this.start = start;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public void setProduct(Product product) {
		this.product = product;
	}
	public void setCustomer(Customer customer) {
		this.customer = customer;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public void setActive(boolean active) {
		this.active = active;
	}
	

}
