/*
 * Defines a unit of measure as a JPA entity with a generated id and a display name, plus the
 * inverse side of Product's unit link.
 */
package com.selranix.shop.domain.store.product.unit;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selranix.shop.domain.store.product.Product;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;

/**
 * The hibernateLazyInitializer and handler entries hide the proxy internals Hibernate adds when a
 * Unit is loaded lazily, as Service's unit link loads it.
 */
@Entity
@JsonIgnoreProperties({"product", "hibernateLazyInitializer", "handler"})
public class Unit {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;

    private String displayName;

    // Cascade ALL includes remove, so deleting a Unit also deletes every Product in this set. The
    // field has no initializer and is null on a new Unit until it is set.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "unit", cascade = CascadeType.ALL)
    private Set<Product> product;

    public int getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Set<Product> getProduct() {
        return product;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    public void setProduct(final Set<Product> product) {
        this.product = product;
    }
}
