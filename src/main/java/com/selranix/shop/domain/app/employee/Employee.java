/*
 * Maps one employee row of the employee table as a JPA entity that holds contact, pay and schedule
 * data as plain fields. It links the employee to an XaPhuong record, bills, timekeeping entries,
 * an operation, import-goods records and orders. Because @Id sits on a field, the provider reads
 * and writes fields directly, and the accessors serve callers and Jackson. Cascades differ per
 * link: bills and timekeepings follow every operation, XaPhuong follows persist and remove, the
 * two many-to-many sets follow all but remove, and operation has none.
 */
package com.selranix.shop.domain.app.employee;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selranix.shop.domain.app.bill.Bill;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.domain.store.transaction.supplier.ImportGoods;
import com.selranix.shop.domain.vietnam.XaPhuong;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.Email;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "employee")
@JsonIgnoreProperties({"operation", "importgoods", "xaphuong", "orders"})
public class Employee {

	// A custom Hibernate generator class, named in the strategy, assigns the value at persist, so
	// an unsaved employee reads 0 here.
	@Column(name = "id")
	@Id
	@GeneratedValue(generator = "employee_id_generator")
	@GenericGenerator(name = "employee_id_generator", strategy = "com.selranix.shop.id.EmployeeId")
	private long id;

	// @Email checks the format only when Bean Validation runs, and a null email passes it.
	@Column(name = "email")
	@Email
	private String email;

	// Inverse side: XaPhuong.employee holds the foreign key, so setting only this field writes no
	// link, while the cascade persists and removes the XaPhuong together with the employee.
	@OneToOne(mappedBy = "employee", cascade = { CascadeType.PERSIST,
			CascadeType.REMOVE })
	private XaPhuong xaphuong;

	@Column(name = "first_name")
	private String firstName;

	@Column(name = "last_name")

	private String lastName;

	// Fields without @Column, like gender, role and the date strings below, take their column
	// names from the provider's naming strategy.
	private String gender;

	// Null until set, with no precision or scale declared here.
	@Column(name = "balance")
	private BigDecimal balance;

	// The unique flag only shapes a generated schema; duplicates are rejected by the database, not
	// by this class.
	@Column(name = "phone", unique = true)
	private String phone;

	// Lazy, and every operation cascades, so saving or deleting the employee saves or deletes its
	// bills; the set is null on a new object until set.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "employee", cascade = CascadeType.ALL)
	private Set<Bill> bills;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "employee", cascade = CascadeType.ALL)
	private Set<Timekeeping> timekeepings;

	// @Lob stores these strings as large text objects instead of a default-length string column.
	@Lob
	private String note;

	@Lob
	private String description;

	private String role;

	// With no cascade, the operation must already be persisted before the employee is saved, and
	// it loads only on first access.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "operation_id", nullable = true)
	private Operation operation;

	// Owning side, kept in importgood_employee; REMOVE is left out, so deleting an employee drops
	// its join rows but keeps the ImportGoods.
	@ManyToMany(cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH,
			CascadeType.DETACH }, fetch = FetchType.LAZY)
	@JoinTable(name = "importgood_employee", joinColumns = @JoinColumn(name = "importgood_id"), inverseJoinColumns = @JoinColumn(name = "employee_id"))
	private Set<ImportGoods> importgoods;

	// Eager, so every load of an employee also loads its orders; unlike the other collections it
	// starts as an empty HashSet, so getOrders is non-null unless setOrders receives null.
	@ManyToMany(cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH,
			CascadeType.DETACH }, fetch = FetchType.EAGER)
	@JoinTable(name = "order_employee", joinColumns = @JoinColumn(name = "order_id"), inverseJoinColumns = @JoinColumn(name = "employee_id"))
	private Set<OrderProduct> orders = new HashSet<>();

	// Dates and times are free-form strings, and nothing here checks their format.
	private String payday;

	private String birthday;

	private String status;

	private String startTime;

	private String endTime;

	private String startDate;

	public long getId() {
		return id;
	}

	public String getEmail() {
		return email;
	}

	public XaPhuong getXaphuong() {
		return xaphuong;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getGender() {
		return gender;
	}

	public BigDecimal getBalance() {
		return balance;
	}

	public String getPhone() {
		return phone;
	}

	public Set<Bill> getBills() {
		return bills;
	}

	public Set<Timekeeping> getTimekeepings() {
		return timekeepings;
	}

	public String getNote() {
		return note;
	}

	public String getDescription() {
		return description;
	}

	public String getRole() {
		return role;
	}

	public Operation getOperation() {
		return operation;
	}

	public Set<ImportGoods> getImportgoods() {
		return importgoods;
	}

	public Set<OrderProduct> getOrders() {
		return orders;
	}

	public String getPayday() {
		return payday;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getStatus() {
		return status;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public void setEmail(final String email) {
		this.email = email;
	}

	public void setXaphuong(final XaPhuong xaphuong) {
		this.xaphuong = xaphuong;
	}

	public void setFirstName(final String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(final String lastName) {
		this.lastName = lastName;
	}

	public void setGender(final String gender) {
		this.gender = gender;
	}

	public void setBalance(final BigDecimal balance) {
		this.balance = balance;
	}

	public void setPhone(final String phone) {
		this.phone = phone;
	}

	// Stores the given set itself, so later changes the caller makes to it show through this
	// entity.
	public void setBills(final Set<Bill> bills) {
		this.bills = bills;
	}

	public void setTimekeepings(final Set<Timekeeping> timekeepings) {
		this.timekeepings = timekeepings;
	}

	public void setNote(final String note) {
		this.note = note;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public void setRole(final String role) {
		this.role = role;
	}

	public void setOperation(final Operation operation) {
		this.operation = operation;
	}

	public void setImportgoods(final Set<ImportGoods> importgoods) {
		this.importgoods = importgoods;
	}

	public void setOrders(final Set<OrderProduct> orders) {
		this.orders = orders;
	}

	public void setPayday(final String payday) {
		this.payday = payday;
	}

	public void setBirthday(final String birthday) {
		this.birthday = birthday;
	}

	public void setStatus(final String status) {
		this.status = status;
	}

	public void setStartTime(final String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(final String endTime) {
		this.endTime = endTime;
	}

	public void setStartDate(final String startDate) {
		this.startDate = startDate;
	}

}
