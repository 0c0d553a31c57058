/*
 * Records the silver and gold price tiers for one month and year as a JPA entity, each tier a
 * limit paired with a price. It also holds the currency the prices are given in, an optional user,
 * a creation date string, content and note text, and an export flag. Jackson leaves user out,
 * while the lazy money link is serialized.
 */
package com.selranix.shop.domain.store.salesman;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selranix.shop.domain.store.money.unit.Money;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Entity
@JsonIgnoreProperties("user")
public class Prices {

    @Column(name = "id")
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private long id;

    /**
     * Month is a byte, which holds -128 to 127, so 1 to 12 fit. Unlike in Fee, month and year here
     * are numbers, so they sort numerically.
     */
    private byte month;
    private int year;
    private String createdate;
    /**
     * Each limit sits next to its price. This class only stores the pairs and applies no rule
     * comparing any value against a limit.
     */
    private double silverlimit;
    private double silver_price;
    private double goldlimit;
    private double gold_price;
    private String content;
    private String note;
    /**
     * The boolean getter is named isExport, so the bean property is export.
     */
    private boolean export;

    /**
     * Property access makes the provider go through getMoney and setMoney when loading and saving.
     * money_id sets no nullable value, so the default nullability applies.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "money_id")
    @Access(AccessType.PROPERTY)
    private Money money;

    /**
     * The column is nullable, so a price row can exist with no user. The provider reaches this
     * link through getUser and setUser.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_id", nullable = true)
    @Access(AccessType.PROPERTY)
    private User user;

    public long getId() {
        return id;
    }

    public byte getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public String getCreatedate() {
        return createdate;
    }

    public double getSilverlimit() {
        return silverlimit;
    }

    public double getSilver_price() {
        return silver_price;
    }

    public double getGoldlimit() {
        return goldlimit;
    }

    public double getGold_price() {
        return gold_price;
    }

    public String getContent() {
        return content;
    }

    public String getNote() {
        return note;
    }

    public boolean isExport() {
        return export;
    }

    public Money getMoney() {
        return money;
    }

    public User getUser() {
        return user;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public void setMonth(final byte month) {
        this.month = month;
    }

    public void setYear(final int year) {
        this.year = year;
    }

    public void setCreatedate(final String createdate) {
        this.createdate = createdate;
    }

    public void setSilverlimit(final double silverlimit) {
        this.silverlimit = silverlimit;
    }

    public void setSilver_price(final double silver_price) {
        this.silver_price = silver_price;
    }

    public void setGoldlimit(final double goldlimit) {
        this.goldlimit = goldlimit;
    }

    public void setGold_price(final double gold_price) {
        this.gold_price = gold_price;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setNote(final String note) {
        this.note = note;
    }

    public void setExport(final boolean export) {
        this.export = export;
    }

    public void setMoney(final Money money) {
        this.money = money;
    }

    public void setUser(final User user) {
        this.user = user;
    }
}
