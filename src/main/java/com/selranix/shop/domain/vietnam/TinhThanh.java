/*
 * JPA entity at the top of the address tree, owning the QuanHuyen rows that reference it; its
 * fields are plain columns plus the inherited name.
 */
package com.selranix.shop.domain.vietnam;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;

@Entity
public class TinhThanh extends AddressCommon {


    /**
     * Not set by the five-argument constructor; XaPhuong.full appends it when a ward has no
     * path_with_type.
     */
    private String country;

    private String  slug, type, name_with_type, code;

    public TinhThanh(String name, String slug, String type, String name_with_type, String code) {
        this.name = name;
        this.slug = slug;
        this.type = type;
        this.name_with_type = name_with_type;
        this.code = code;
    }

    public String getCountry() {
        return this.country;
    }

    public String getSlug() {
        return this.slug;
    }

    public String getType() {
        return this.type;
    }

    public String getName_with_type() {
        return this.name_with_type;
    }

    public String getCode() {
        return this.code;
    }

    public Set<QuanHuyen> getQuanhuyen() {
        return this.quanhuyen;
    }

    public void setCountry(final String country) {
        this.country = country;
    }

    public void setSlug(final String slug) {
        this.slug = slug;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setName_with_type(final String name_with_type) {
        this.name_with_type = name_with_type;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setQuanhuyen(final Set<QuanHuyen> quanhuyen) {
        this.quanhuyen = quanhuyen;
    }

    /**
     * Inverse side keyed on QuanHuyen.tinhthanh, with cascade ALL. It starts as an empty HashSet,
     * so getQuanhuyen is non-null on a new instance.
     */
    @Access(AccessType.PROPERTY)
    @OneToMany(cascade = CascadeType.ALL , targetEntity = QuanHuyen.class, fetch = FetchType.LAZY,mappedBy = "tinhthanh")
    private Set<QuanHuyen> quanhuyen = new HashSet<>();

    /**
     * No-argument constructor JPA uses when loading rows; it leaves country null.
     */
    public TinhThanh() {
    }
}
