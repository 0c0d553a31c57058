/*
 * Records a fee for one user and month as a JPA entity. It holds the amounts money, total and
 * discount, counts of orders, imported goods and years, a payment flag, and free text for content,
 * note and status. Each field is set on its own through its setter, and nothing in this class
 * keeps total in step with money or discount. Jackson leaves user out of the JSON.
 */
package com.selranix.shop.domain.store.salesman;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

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
public class Fee {

    /**
     * The database identity column fills this on insert, so it is 0 until then.
     */
    @Column(name = "id")
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private long id;

    /**
     * Month, year and createdate are plain strings, and this class enforces no format on them.
     */
    private String month;
    private String year;
    private String createdate;
    /**
     * Amounts are binary floating point, so adding 0.1 and 0.2 gives 0.30000000000000004 rather
     * than an exact decimal.
     */
    private double money;
    private double total;
    /**
     * The getter is named isPayed, so bean tools and Jackson see this property as payed.
     */
    private boolean payed;
    private String content;
    private String note;
    private String status;
    /**
     * The counts default to 0 on a new Fee until they are set.
     */
    private int countOrder;
    private int countImportgoods;
    private int countyear;
    private double discount;

    /**
     * The link is nullable and lazy: a Fee may have no user, and reading a lazily loaded user
     * needs an open session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_id", nullable = true)
    private User user;

    public long getId() {
        return id;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    public String getCreatedate() {
        return createdate;
    }

    public double getMoney() {
        return money;
    }

    public double getTotal() {
        return total;
    }

    public boolean isPayed() {
        return payed;
    }

    public String getContent() {
        return content;
    }

    public String getNote() {
        return note;
    }

    public String getStatus() {
        return status;
    }

    public int getCountOrder() {
        return countOrder;
    }

    public int getCountImportgoods() {
        return countImportgoods;
    }

    public int getCountyear() {
        return countyear;
    }

    public double getDiscount() {
        return discount;
    }

    public User getUser() {
        return user;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public void setMonth(final String month) {
        this.month = month;
    }

    public void setYear(final String year) {
        this.year = year;
    }

    public void setCreatedate(final String createdate) {
        this.createdate = createdate;
    }

    public void setMoney(final double money) {
        this.money = money;
    }

    public void setTotal(final double total) {
        this.total = total;
    }

    public void setPayed(final boolean payed) {
        this.payed = payed;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setNote(final String note) {
        this.note = note;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public void setCountOrder(final int countOrder) {
        this.countOrder = countOrder;
    }

    public void setCountImportgoods(final int countImportgoods) {
        this.countImportgoods = countImportgoods;
    }

    public void setCountyear(final int countyear) {
        this.countyear = countyear;
    }

    public void setDiscount(final double discount) {
        this.discount = discount;
    }

    public void setUser(final User user) {
        this.user = user;
    }
}
