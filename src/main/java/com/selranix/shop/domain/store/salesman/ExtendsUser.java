/*
 * Holds three string values, delete, one and two, in a Serializable class with a no-argument
 * constructor and a constructor that sets all three. Each field carries @Column, but the class has
 * no @Entity or @Embeddable annotation of its own.
 */
package com.selranix.shop.domain.store.salesman;

import java.io.Serializable;

import javax.persistence.Column;

public class ExtendsUser implements Serializable {

    @Column
    private String delete;

    @Column
    private String one;

    @Column
    private String two;

    public String getDelete() {
        return delete;
    }

    public String getOne() {
        return one;
    }

    public String getTwo() {
        return two;
    }

    public void setDelete(final String delete) {
        this.delete = delete;
    }

    public void setOne(final String one) {
        this.one = one;
    }

    public void setTwo(final String two) {
        this.two = two;
    }

    public ExtendsUser(){

    }

    public ExtendsUser(final String delete, final String one, final String two) {
        this.delete = delete;
        this.one = one;
        this.two = two;
    }
}
