/*
 * JPA entity for the middle level of a three-level address tree. Each row belongs to one TinhThanh
 * through the tinhthanh_id column and owns the XaPhuongData rows that point back to it. Jackson
 * skips the parent link, so JSON nests only downward.
 */
package com.selranix.shop.domain.vietnam;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Set;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(indexes = @Index( name= "quanhuyenIndex", columnList = "name"))
@JsonIgnoreProperties("tinhthanh")
public class QuanHuyen extends AddressCommon {


    private String slug, type, name_with_type, code , path , path_with_type;

    /**
     * Fills the inherited name and the own text fields; tinhthanh and xaphuong stay null, so the
     * parent must be set before saving.
     */
    public QuanHuyen(String name, String slug, String type, String name_with_type, String code, String path, String path_with_type) {
        this.name = name;
        this.slug = slug;
        this.type = type;
        this.name_with_type = name_with_type;
        this.code = code;
        this.path = path;
        this.path_with_type = path_with_type;
    }

    /**
     * Owning side of the link, stored in tinhthanh_id; TinhThanh.quanhuyen is mapped by this
     * field, so only setting it here changes the stored relationship.
     */
    @Access(AccessType.PROPERTY)
    @ManyToOne
    @JoinColumn(name="tinhthanh_id")
    private TinhThanh tinhthanh;

    /**
     * Inverse side keyed on XaPhuongData.quanhuyen, with cascade ALL carrying persist, merge and
     * remove down to the children. It is not initialized, so it is null on a new instance until
     * set or loaded.
     */
    @Access(AccessType.PROPERTY)
    @OneToMany(targetEntity = XaPhuongData.class
            , cascade = CascadeType.ALL
            , fetch = FetchType.LAZY,mappedBy = "quanhuyen")
    private Set<XaPhuongData> xaphuong ;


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

    public String getPath() {
        return this.path;
    }

    public String getPath_with_type() {
        return this.path_with_type;
    }

    public TinhThanh getTinhthanh() {
        return this.tinhthanh;
    }

    public Set<XaPhuongData> getXaphuong() {
        return this.xaphuong;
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

    public void setPath(final String path) {
        this.path = path;
    }

    public void setPath_with_type(final String path_with_type) {
        this.path_with_type = path_with_type;
    }

    public void setTinhthanh(final TinhThanh tinhthanh) {
        this.tinhthanh = tinhthanh;
    }

    public void setXaphuong(final Set<XaPhuongData> xaphuong) {
        this.xaphuong = xaphuong;
    }

    /**
     * No-argument constructor that JPA uses to instantiate rows when loading.
     */
    public QuanHuyen() {
    }
}
