/*
 * JPA entity for a named property. It has a database-generated id, an index on property_name, one
 * linked Value and an optional, lazily loaded Category, and Jackson output skips product and
 * category.
 */
package com.selranix.shop.domain.store.product;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity
@Table(indexes = {
    @Index(name = "propertyNameIndex", columnList = "property_name")
        })
@JsonIgnoreProperties({"product", "category"})
public class Property {
    
    // IDENTITY generation lets the database assign id on insert, so the field reads 0 until the
    // row is saved.
    @Column(name = "id")
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private long id;
    
    @Column(name = "property_name")
    private String propertyName;
    
    // Only merge cascades: merging a Property merges its Value, but persist does not, so a new
    // Value must be saved by merge or on its own.
    @OneToOne(cascade = CascadeType.MERGE)
    @JoinColumn(name = "value_id", referencedColumnName = "id")
    private Value value;
    
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "category_id", nullable = true)
    private Category category;
    
	public long getId() {
		return id;
	}
	public String getPropertyName() {
		return propertyName;
	}
	public Value getValue() {
		return value;
	}
	public Category getCategory() {
		return category;
	}
	public void setId(final long id) {
		this.id = id;
	}
	public void setPropertyName(final String propertyName) {
		this.propertyName = propertyName;
	}
	public void setValue(final Value value) {
		this.value = value;
	}
	public void setCategory(final Category category) {
		this.category = category;
	}

    
}
