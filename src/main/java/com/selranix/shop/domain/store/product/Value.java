/*
 * Stores one text value as a JPA entity in the value_data table, indexed on valueData for lookups
 * by content. It is linked one-to-one to the Property that owns the relation through its value
 * attribute. Jackson leaves property out, so serializing a Value does not walk back into its
 * Property.
 */
package com.selranix.shop.domain.store.product;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity
@Table(name = "value_data", indexes = @Index(name = "valNameIndex", columnList = "valueData"))
@JsonIgnoreProperties("property")
public class Value {

    /**
     * The database identity column fills this on insert, so it reads 0 until the entity is
     * persisted.
     */
    @Column(name = "id")
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private long id;

    private String valueData;

    @OneToOne(mappedBy = "value")
    private Property property;

    public long getId() {
        return id;
    }

    public String getValueData() {
        return valueData;
    }

    public Property getProperty() {
        return property;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public void setValueData(final String valueData) {
        this.valueData = valueData;
    }

    public void setProperty(final Property property) {
        this.property = property;
    }
}
