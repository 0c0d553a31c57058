/*
 * JPA entity for a ward-level reference row under one QuanHuyen, holding its descriptive columns
 * and the XaPhuong addresses that point to it. XaPhuong.full prints path_with_type when present,
 * and otherwise walks up through quanhuyen to build the text.
 */
package com.selranix.shop.domain.vietnam;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Set;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

@Entity
@JsonIgnoreProperties("quanhuyen")
public class XaPhuongData extends AddressCommon {

    /**
     * address is not filled by the constructor; it stays null unless set.
     */
    private String  slug, type, name_with_type, code , path , path_with_type , address;

    public XaPhuongData(String name, String slug, String type, String name_with_type, String code, String path, String path_with_type) {
        this.name = name;
        this.slug = slug;
        this.type = type;
        this.name_with_type = name_with_type;
        this.code = code;
        this.path = path;
        this.path_with_type = path_with_type;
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

    public String getPath() {
        return this.path;
    }

    public String getPath_with_type() {
        return this.path_with_type;
    }

    public String getAddress() {
        return this.address;
    }

    public QuanHuyen getQuanhuyen() {
        return this.quanhuyen;
    }

    public Set<XaPhuong> getXaphuong() {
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

    public void setAddress(final String address) {
        this.address = address;
    }

    public void setQuanhuyen(final QuanHuyen quanhuyen) {
        this.quanhuyen = quanhuyen;
    }

    public void setXaphuong(final Set<XaPhuong> xaphuong) {
        this.xaphuong = xaphuong;
    }

    /**
     * No-argument constructor JPA uses when loading rows.
     */
    public XaPhuongData() {

    }

    /**
     * Owning side stored in quanhuyen_id, loaded eagerly by the ManyToOne default;
     * QuanHuyen.xaphuong is mapped by it.
     */
    @Access(AccessType.PROPERTY)
    @ManyToOne
    @JoinColumn(name="quanhuyen_id")
    private QuanHuyen quanhuyen;

    /**
     * Loaded eagerly with every XaPhuongData, so fetching one row also fetches all its XaPhuong,
     * and cascade ALL makes removing this row remove them. It is not initialized, so it is null on
     * a new instance until set or loaded.
     */
    @Access(AccessType.PROPERTY)
    @OneToMany(targetEntity = XaPhuong.class
            , fetch = FetchType.EAGER
            , cascade = CascadeType.ALL
            , mappedBy = "xaPhuongData"
    )
    private Set<XaPhuong> xaphuong;
}
