/*
 * A JPA entity for one operation record, holding contact fields, notes, a money string and a User.
 * It is the parent of employees, customer areas, bills, debts, imported goods, orders and money
 * reports. Every child collection is mapped by an operation field on the child, so the child rows
 * carry the foreign key and each child needs its operation set for the link to be saved. Removing
 * an Operation cascades removal to all seven collections, while its XaPhuong link is owned by the
 * XaPhuong side.
 */
package com.selranix.shop.domain.store.money.operation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selranix.shop.domain.app.bill.Bill;
import com.selranix.shop.domain.app.debt.Debt;
import com.selranix.shop.domain.app.employee.Employee;
import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.domain.store.report.MoneyReport;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.domain.store.transaction.customers.CustomerArea;
import com.selranix.shop.domain.store.transaction.supplier.ImportGoods;
import com.selranix.shop.domain.vietnam.XaPhuong;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;

import org.hibernate.annotations.GenericGenerator;

/**
 * These five fields are skipped in JSON, but customerareas, bills, debts and moneyReports are not,
 * so serializing an Operation reads those lazy collections.
 */
@Entity
@JsonIgnoreProperties({"user","xaphuong","employee","importgoods","orders"})
public class Operation {

	// The id comes from the custom generator class named below; an unsaved instance reads 0.
	@Column(name ="id" )
	@Id
	@GeneratedValue( generator = "operation_id_generator" )
	@GenericGenerator(
	    name = "operation_id_generator",
	    strategy = "com.selranix.shop.id.OperationId"
	)
	private long id;
	
	private String name;
	
	private String createdate;
	
	// Mapped by XaPhuong.operation, so calling setXaphuong alone changes no column; the XaPhuong
	// must point at this Operation.
	@OneToOne(mappedBy="operation")
	private XaPhuong xaphuong;
	
	private String phone;
	
	private String email;
	
	private String website;
	
	private String masothue;
	
	private String type;
	
	// Stored as a large object, so the note is not bound by the default string column length.
	@Lob
	private String note;
	
	private String description;
	
	// Only persist and remove cascade here, so merging an Operation does not merge changed
	// employees, unlike the collections mapped with cascade ALL.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "operation", cascade = { CascadeType.PERSIST, CascadeType.REMOVE })
	private Set<Employee> employee;
	
	// Same limited cascade as employee: persist and remove only.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "operation", cascade = { CascadeType.PERSIST, CascadeType.REMOVE })
	private Set<CustomerArea> customerareas;
	
	// Unlike OnlineStore.medias, these sets are not initialized, so each getter returns null on a
	// new instance until a set is assigned.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "operation", cascade = CascadeType.ALL)
	private Set<Bill> bills;
	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "operation", cascade = CascadeType.ALL)
	private Set<Debt> debts;
	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "operation", cascade = CascadeType.ALL)
	private Set<ImportGoods> importgoods;
	
	// Lazy and nullable, so an Operation may exist without a User, and the User is loaded only on
	// first use.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "user_id", nullable = true)
	private User user;
	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "operation", cascade = CascadeType.ALL)
	private Set<OrderProduct> orders;
	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "operation", cascade = CascadeType.ALL)
	private Set<MoneyReport> moneyReports;

	private String operation_money;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCreatedate() {
		return createdate;
	}

	public XaPhuong getXaphuong() {
		return xaphuong;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	public String getWebsite() {
		return website;
	}

	public String getMasothue() {
		return masothue;
	}

	public String getType() {
		return type;
	}

	public String getNote() {
		return note;
	}

	public String getDescription() {
		return description;
	}

	public Set<Employee> getEmployee() {
		return employee;
	}

	public Set<CustomerArea> getCustomerareas() {
		return customerareas;
	}

	public Set<Bill> getBills() {
		return bills;
	}

	public Set<Debt> getDebts() {
		return debts;
	}

	public Set<ImportGoods> getImportgoods() {
		return importgoods;
	}

	public User getUser() {
		return user;
	}

	public Set<OrderProduct> getOrders() {
		return orders;
	}

	public Set<MoneyReport> getMoneyReports() {
		return moneyReports;
	}

	public String getOperation_money() {
		return operation_money;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public void setXaphuong(XaPhuong xaphuong) {
		this.xaphuong = xaphuong;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public void setMasothue(String masothue) {
		this.masothue = masothue;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEmployee(Set<Employee> employee) {
		this.employee = employee;
	}

	public void setCustomerareas(Set<CustomerArea> customerareas) {
		this.customerareas = customerareas;
	}

	public void setBills(Set<Bill> bills) {
		this.bills = bills;
	}

	public void setDebts(Set<Debt> debts) {
		this.debts = debts;
	}

	public void setImportgoods(Set<ImportGoods> importgoods) {
		this.importgoods = importgoods;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public void setOrders(Set<OrderProduct> orders) {
		this.orders = orders;
	}

	public void setMoneyReports(Set<MoneyReport> moneyReports) {
		this.moneyReports = moneyReports;
	}

	public void setOperation_money(String operation_money) {
		this.operation_money = operation_money;
	}
	
}
