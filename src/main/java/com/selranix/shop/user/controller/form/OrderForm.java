/*
 * Holds order data bound from a form: schedule dates, money amounts, codes, status, note and
 * payment mode, the customer's id and contact fields, the sale products as one string, and ids for
 * the shipping unit, operation and employees. It is a plain bean with one getter and one setter
 * per field, so data binding matches request parameters to these property names. The @Size limits
 * take effect only when the form is validated. Primitive fields default to 0 when not bound, while
 * boxed fields and strings stay null.
 */
package com.selranix.shop.user.controller.form;

import java.util.List;

import javax.validation.constraints.Size;

public class OrderForm {
    /**
     * A primitive long, so an order form submitted without an id binds as 0.
     */
    private long id;
    private String createdate;
    @Size(min = 0, max = 10, message = "validate.order.startDate")
    private String startDate;
    @Size(min = 0, max = 10, message = "validate.order.finishDate")
    private String finishDate;
    /**
     * A boxed Double, unlike the primitive amounts below, so a missing shipping price stays null
     * instead of becoming 0.0.
     */
    private Double shipping_price;
    private double total;
    private double prepayment;
    private double cod;
    private double debt;
    private String code;
    private String outcode;
    private String statusOrder;
    /**
     * The note may be empty or up to 400 characters; anything longer fails validation with the
     * validate.order.note message.
     */
    @Size(min = 0, max = 400, message = "validate.order.note")
    private String note;
    private String modeOfPayment;

    /**
     * Boxed, so no customer selection binds as null, which cannot be confused with an id of 0.
     */
    private Long customerId;
    private String fullname;
    private String email;
    private String phone;

    /**
     * The product lines arrive as a single String, so any structure inside them has to be parsed
     * by whatever code reads this form.
     */
    private String saleproducts;

    private Long shippingUnitId;
    private Long operationid;
    /**
     * Stays null when no employee ids are submitted; it is not initialised to an empty list.
     */
    private List<Long> employees;

    public long getId() {
        return id;
    }

    public String getCreatedate() {
        return createdate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getFinishDate() {
        return finishDate;
    }

    /**
     * The accessor pair getShipping_price/setShipping_price makes the bean property name
     * shipping_price, underscore included, so a binding parameter must use exactly that name.
     */
    public Double getShipping_price() {
        return shipping_price;
    }

    public double getTotal() {
        return total;
    }

    public double getPrepayment() {
        return prepayment;
    }

    public double getCod() {
        return cod;
    }

    public double getDebt() {
        return debt;
    }

    public String getCode() {
        return code;
    }

    public String getOutcode() {
        return outcode;
    }

    public String getStatusOrder() {
        return statusOrder;
    }

    public String getNote() {
        return note;
    }

    public String getModeOfPayment() {
        return modeOfPayment;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public String getFullname() {
        return fullname;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getSaleproducts() {
        return saleproducts;
    }

    public Long getShippingUnitId() {
        return shippingUnitId;
    }

    public Long getOperationid() {
        return operationid;
    }

    public List<Long> getEmployees() {
        return employees;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public void setCreatedate(final String createdate) {
        this.createdate = createdate;
    }

    public void setStartDate(final String startDate) {
        this.startDate = startDate;
    }

    public void setFinishDate(final String finishDate) {
        this.finishDate = finishDate;
    }

    public void setShipping_price(final Double shipping_price) {
        this.shipping_price = shipping_price;
    }

    public void setTotal(final double total) {
        this.total = total;
    }

    public void setPrepayment(final double prepayment) {
        this.prepayment = prepayment;
    }

    public void setCod(final double cod) {
        this.cod = cod;
    }

    public void setDebt(final double debt) {
        this.debt = debt;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setOutcode(final String outcode) {
        this.outcode = outcode;
    }

    public void setStatusOrder(final String statusOrder) {
        this.statusOrder = statusOrder;
    }

    public void setNote(final String note) {
        this.note = note;
    }

    public void setModeOfPayment(final String modeOfPayment) {
        this.modeOfPayment = modeOfPayment;
    }

    public void setCustomerId(final Long customerId) {
        this.customerId = customerId;
    }

    public void setFullname(final String fullname) {
        this.fullname = fullname;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public void setSaleproducts(final String saleproducts) {
        this.saleproducts = saleproducts;
    }

    public void setShippingUnitId(final Long shippingUnitId) {
        this.shippingUnitId = shippingUnitId;
    }

    public void setOperationid(final Long operationid) {
        this.operationid = operationid;
    }

    public void setEmployees(final List<Long> employees) {
        this.employees = employees;
    }

}
