/*
 * A JPA entity for one set of bank details: holder name, bank name, address and number. It may
 * belong to a Customer, a User or neither, since both foreign keys are nullable.
 */
package com.selranix.shop.domain.store.money;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.domain.store.transaction.customers.Customer;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Only the user is excluded from JSON, so serializing a record still includes its lazily loaded
 * customer.
 */
@Entity
@JsonIgnoreProperties("user")
public class BankInformation {
	@Column(name ="id" )
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY )
	private long id;
	private String fullname;
	private String bankname;
	private String address;
	/**
	 * The number is kept as text, so leading zeros and separators are preserved.
	 */
	private String number;

	/**
	 * Lazy fetch leaves the Customer unloaded until the result of getCustomer is first used.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "customer_id", nullable = true)
	private Customer customer;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "user_id", nullable = true)
	private User user;

	public long getId() {
		return id;
	}

	public String getFullname() {
		return fullname;
	}

	public String getBankname() {
		return bankname;
	}

	public String getAddress() {
		return address;
	}

	public String getNumber() {
		return number;
	}

	public Customer getCustomer() {
		return customer;
	}

	public User getUser() {
		return user;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public void setUser(User user) {
		this.user = user;
	}



}
