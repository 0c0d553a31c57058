package com.selranix.shop.domain.store.product;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selranix.shop.domain.store.salesman.User;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * A product category owned by one user. The user and the lazy collections are left out of JSON.
 * Gson fills it from CategoryForm, so the scalar field names must match that form.
 */
@Entity
@Table(name = "category")
@JsonIgnoreProperties({ "user", "products", "keyPairValues", "properties", "hibernateLazyInitializer", "handler" })
public class Category {

	@Column(name = "id")
	@Id
	@GeneratedValue(generator = "category_id_generator")
	@GenericGenerator(name = "category_id_generator", strategy = "com.selranix.shop.id.CategoryId")
	private long id;

	private String categoryName;

	private String imageUrl;

	private String description;

	@Lob
	private String note;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "user_id", nullable = true)
	private User user;

	// Product owns the category_id column. CascadeType.ALL means deleting a category also deletes
	// the products still in it.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "category", cascade = CascadeType.ALL)
	private Set<Product> products;

	// The category's custom fields. Saving or deleting the category does the same to them.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "category", cascade = CascadeType.ALL)
	private Set<Property> keyPairValues;

	// Read-only view of the same Property rows, without cascade.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "category")
	private Set<Property> properties;

	public long getId() {
		return id;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getDescription() {
		return description;
	}

	public String getNote() {
		return note;
	}

	public User getUser() {
		return user;
	}

	public Set<Product> getProducts() {
		return products;
	}

	public Set<Property> getKeyPairValues() {
		return keyPairValues;
	}

	public Set<Property> getProperties() {
		return properties;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public void setCategoryName(final String categoryName) {
		this.categoryName = categoryName;
	}

	public void setImageUrl(final String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public void setNote(final String note) {
		this.note = note;
	}

	public void setUser(final User user) {
		this.user = user;
	}

	public void setProducts(final Set<Product> products) {
		this.products = products;
	}

	public void setKeyPairValues(final Set<Property> keyPairValues) {
		this.keyPairValues = keyPairValues;
	}

	public void setProperties(final Set<Property> properties) {
		this.properties = properties;
	}
}
