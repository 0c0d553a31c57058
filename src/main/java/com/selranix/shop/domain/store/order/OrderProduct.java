/*
 * Maps a shop order to the order_product table. It holds dates as strings, amounts as doubles,
 * status and code fields, and links to sale lines, customer, operation, bill of lading, employees
 * and customer points. Hibernate assigns the id through a custom generator, and after the insert
 * generateCode derives the order code from that id. compareTo sorts orders with newer (higher) ids
 * first.
 */
package com.selranix.shop.domain.store.order;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selranix.shop.domain.app.employee.Employee;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.store.transaction.customers.CustomerPoints;
import com.selranix.shop.domain.store.transaction.customers.Saleproduct;
import com.selranix.shop.domain.store.transport.BillOfLading;

import constant.GenerateCode;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.PostPersist;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Index;
import org.hibernate.annotations.Target;

/**
 * The status, code, outcode and keyType columns get database indexes for lookups. Jackson skips
 * the customer, operation and bill-of-lading links. DynamicUpdate makes update statements write
 * only the columns that changed.
 */
@Entity
@Table(name="order_product")
@org.hibernate.annotations.Table(appliesTo="order_product", indexes = {@Index(name = "orderStatusIndex", columnNames = { "status"}),
                                                                       @Index(name = "orderCodeIndex", columnNames = { "code"}),
                                        			                   @Index(name = "orderOutcodeIndex", columnNames = { "outcode"}),
                                        			                   @Index(name = "orderKeyTypeIndex", columnNames = { "keyType"})
	 })
@JsonIgnoreProperties(value={"user","customer", "operation", "billOfLading"})
@DynamicUpdate

public class OrderProduct implements Comparable<OrderProduct>{
	// The id comes from the OrderProductId generator class, not from a database identity column,
	// so it is set before the insert and is available when generateCode runs.
	private @Id @GeneratedValue(generator="orderproduct_id_generator")
	@GenericGenerator(name = "orderproduct_id_generator", strategy = "com.selranix.shop.id.OrderProductId")
	@Column(name = "id")
	long id;

	
	private String createdate;
	private String startDate;
	private String finishDate;
	private long createTime;
	private double shipping_price;
	private double total;
	private double prepayment;
	private double debt;
	private double cod;
	private String outcode;
	// Set by generateCode after the first insert, so a code given through setCode before
	// persisting is replaced.
	@Basic
	private String code;
	private String status;
	@Lob
	private String note;
	// modeOfPayent and modeOfPayment are separate columns with their own accessors, and setting
	// one leaves the other unchanged.
	private String modeOfPayent;


	
	// The field starts as an empty set, so a new order can add sale lines without a null check.
	// Sale lines are owned by Saleproduct.order and are saved with the order because of cascade
	// ALL.
	@OneToMany(fetch=FetchType.LAZY, mappedBy="order", cascade=CascadeType.ALL)
	@Target(Saleproduct.class)
	private Set<Saleproduct> saleproducts = new HashSet<Saleproduct>(); 

	// Nullable and lazily loaded, so an order may have no customer, and the customer is fetched
	// only when it is first read inside a session.
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="customer_id", nullable=true)
	private Customer customer;

	 
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="operation_id", nullable=true)
	private Operation operation;


	// This is the inverse side, so BillOfLading.order holds the foreign key, and setting only this
	// field writes nothing to the database.
	@OneToOne(mappedBy="order")
	private BillOfLading billOfLading;
	
	
    // Employee.orders owns the join table, so membership is saved only through the employee side.
    @ManyToMany(mappedBy="orders")
    private Set<Employee> employees = new HashSet<Employee>();
    
	private String xaPhuong;
	private String modeOfPayment;
	// A new order starts with a JSON text holding a single detect key, so it has this value even
	// if setCustomfields is never called.
	private String customfields = "{\"detect\":\"\"}";
	private String keyType;
	
	
	// This is also an inverse one-to-one, and the foreign key lives on CustomerPoints.order.
	@OneToOne(mappedBy="order")
	private CustomerPoints customerPoints;
	
// Boxed Long, so unlike the primitive fields it can be null when no value is set.
private Long adrid;




// Runs after the insert, when the id is final. The code is built only from that id.
@PostPersist
public void generateCode() {
code = GenerateCode.OrderCode(this.id);

}

// Orders by id, highest first. For example, with this id 5 and c's id 9 the result is positive, so 5
// sorts after 9.
@Override
public int compareTo(OrderProduct c) {
    // Long.compare avoids the overflow that subtracting two longs could cause. Two unsaved orders
    // both have id 0 and compare as equal, so a sorted set keeps only one of them.
    return Long.compare(c.getId(), this.id);
}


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


public long getCreateTime() {
	return createTime;
}


public double getShipping_price() {
	return shipping_price;
}


public double getTotal() {
	return total;
}


public double getPrepayment() {
	return prepayment;
}


public double getDebt() {
	return debt;
}


public double getCod() {
	return cod;
}


public String getOutcode() {
	return outcode;
}


public String getCode() {
	return code;
}


public String getStatus() {
	return status;
}


public String getNote() {
	return note;
}


public String getModeOfPayent() {
	return modeOfPayent;
}


// Returns the live set, not a copy, so adding to it changes the order's sale lines.
public Set<Saleproduct> getSaleproducts() {
	return saleproducts;
}


public Customer getCustomer() {
	return customer;
}


public Operation getOperation() {
	return operation;
}


public BillOfLading getBillOfLading() {
	return billOfLading;
}


public Set<Employee> getEmployees() {
	return employees;
}


public String getXaPhuong() {
	return xaPhuong;
}


public String getModeOfPayment() {
	return modeOfPayment;
}


public String getCustomfields() {
	return customfields;
}


public String getKeyType() {
	return keyType;
}


public CustomerPoints getCustomerPoints() {
	return customerPoints;
}


public Long getAdrid() {
	return adrid;
}


public void setId(long id) {
	this.id = id;
}


public void setCreatedate(String createdate) {
	this.createdate = createdate;
}


public void setStartDate(String startDate) {
	this.startDate = startDate;
}


public void setFinishDate(String finishDate) {
	this.finishDate = finishDate;
}


public void setCreateTime(long createTime) {
	this.createTime = createTime;
}


public void setShipping_price(double shipping_price) {
	this.shipping_price = shipping_price;
}


public void setTotal(double total) {
	this.total = total;
}


public void setPrepayment(double prepayment) {
	this.prepayment = prepayment;
}


public void setDebt(double debt) {
	this.debt = debt;
}


public void setCod(double cod) {
	this.cod = cod;
}


public void setOutcode(String outcode) {
	this.outcode = outcode;
}


// Any value set here before the first persist is overwritten by generateCode.
public void setCode(String code) {
	this.code = code;
}


public void setStatus(String status) {
	this.status = status;
}


public void setNote(String note) {
	this.note = note;
}


public void setModeOfPayent(String modeOfPayent) {
	this.modeOfPayent = modeOfPayent;
}


// Passing null replaces the default empty set, and later calls to getSaleproducts then return
// null.
public void setSaleproducts(Set<Saleproduct> saleproducts) {
	this.saleproducts = saleproducts;
}


public void setCustomer(Customer customer) {
	this.customer = customer;
}


public void setOperation(Operation operation) {
	this.operation = operation;
}


public void setBillOfLading(BillOfLading billOfLading) {
	this.billOfLading = billOfLading;
}


public void setEmployees(Set<Employee> employees) {
	this.employees = employees;
}


public void setXaPhuong(String xaPhuong) {
	this.xaPhuong = xaPhuong;
}


public void setModeOfPayment(String modeOfPayment) {
	this.modeOfPayment = modeOfPayment;
}


public void setCustomfields(String customfields) {
	this.customfields = customfields;
}


public void setKeyType(String keyType) {
	this.keyType = keyType;
}


public void setCustomerPoints(CustomerPoints customerPoints) {
	this.customerPoints = customerPoints;
}


// Accepts null, which clears the stored value.
public void setAdrid(Long adrid) {
	this.adrid = adrid;
}






}
