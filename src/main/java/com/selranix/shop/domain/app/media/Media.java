/*
 * A JPA entity for one uploaded media record: its name, owning username, type, an active flag and
 * a time string. It can be tied to a Product, a Page and an OnlineStore through three foreign
 * keys. Media is the owning side of the OnlineStore link, because OnlineStore.medias is mapped by
 * the onlinestore field here. So the onlinestore_id column follows setOnlinestore, not additions
 * to the store's set.
 */
package com.selranix.shop.domain.app.media;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selranix.shop.domain.app.app.Page;
import com.selranix.shop.domain.app.online.OnlineStore;
import com.selranix.shop.domain.store.product.Product;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.hibernate.annotations.GenericGenerator;

/**
 * The three associations are left out of JSON output, so serializing a Media never walks into the
 * related entities or back through OnlineStore.medias.
 */
@JsonIgnoreProperties({"product","page","onlinestore"})
@Entity
public class Media {
	@Id
	@GeneratedValue( generator = "media_id_generator" )
	@GenericGenerator(
	    name = "media_id_generator",
	    strategy = "com.selranix.shop.id.MediaId"
	)
	private Long id;
	private String name;
	private String username;
	private String type;
	private boolean active;
	private String time;
	// Property access makes the provider read and write this association through getProduct and
	// setProduct instead of the field.
	@Access(AccessType.PROPERTY)
	@ManyToOne
	@JoinColumn(name = "product_id")
	private Product product;
	@Access(AccessType.PROPERTY)
	@ManyToOne
	@JoinColumn(name = "page_id")
	private Page page;
	
	@Access(AccessType.PROPERTY)
	@ManyToOne
	@JoinColumn(name = "onlinestore_id")
	private OnlineStore onlinestore;
	
	
	
	public Long getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	
	
	public String getUsername() {
		return username;
	}
	public String getType() {
		return type;
	}
	
	public boolean isActive() {
		return active;
	}
	public String getTime() {
		return time;
	}
	public Product getProduct() {
		return product;
	}
	
	
	
	
	
	public Page getPage() {
		return page;
	}
	public OnlineStore getOnlinestore() {
		return onlinestore;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
	
	public void setUsername(String username) {
		this.username = username;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	public void setActive(boolean active) {
		this.active = active;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setProduct(Product product) {
		this.product = product;
	}
	
	
	
	

	public void setPage(Page page) {
		this.page = page;
	}
	public void setOnlinestore(OnlineStore onlinestore) {
		this.onlinestore = onlinestore;
	}
	
}
