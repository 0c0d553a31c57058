/*
 * JPA entity for one row of the bill table, indexed on name, startdate and type for lookups by
 * those columns. The two convenience constructors fill only total, type, money and optionally
 * startdate. Every other column is set through setters, and the id comes from the generator at
 * persist time. Money, Operation and Employee are lazy many-to-one joins. Jackson skips operation
 * and employee, so serializing a Bill reads money but never those two links.
 */
package com.selranix.shop.domain.app.bill;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selranix.shop.domain.app.employee.Employee;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.store.money.unit.Money;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Index;

@Entity
@JsonIgnoreProperties({"operation","employee"})
@Table(name = "bill")
@org.hibernate.annotations.Table(appliesTo = "bill", indexes = {
		@Index(name = "billIndex", columnNames = { "name", "startdate",
				"type" }) })
public class Bill {

	// The id is set at persist time by the generator class com.selranix.shop.id.BillId, not by the
	// caller.
	@Id
	@Column(name = "id")
	@GeneratedValue(generator = "my_generator")
	@GenericGenerator(name = "my_generator", strategy = "com.selranix.shop.id.BillId")
	private long id;
	private String name;
	private double total;
	private double value;
	private double thue;
	private double percent;
	// Dates are kept as plain strings, so ordering and comparison follow the stored text, not
	// calendar values.
	private String startdate;
	private String finishdate;
	// Stored as a large object column, so the note is not bound by the default string column
	// length.
	@Lob
	private String note;
	@Lob
	private String content;
	private String modeOfPayment;
	private String status;
	private String type;
	// Property access makes the provider read and write money through getMoney and setMoney rather
	// than through the field directly.
	@Access(AccessType.PROPERTY)
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "money_id")
	private Money money;
	
	
	
	// Nullable join, so a bill may exist without an operation; being lazy, the Operation loads
	// only on first access within an open persistence context.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "operation_id", nullable = true)
	private Operation operation;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "employee_id", nullable = true)
	private Employee employee; 

	// Leaves startdate, name and every other field at its default (null or 0.0) until it is set.
	public Bill(double total, String type, Money money) {
		this.total = total;
		this.type = type;
		this.money = money;
	}
	// Same as the three-argument constructor, but also records startdate as given, with no format
	// check.
	public Bill(String startdate,double total, String type, Money money) {
		this.startdate = startdate;
		this.total = total;
		this.type = type;
		this.money = money;
	}
	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public double getTotal() {
		return total;
	}

	public double getValue() {
		return value;
	}

	public double getThue() {
		return thue;
	}

	public double getPercent() {
		return percent;
	}

	public String getStartdate() {
		return startdate;
	}

	public String getFinishdate() {
		return finishdate;
	}

	public String getNote() {
		return note;
	}

	public String getContent() {
		return content;
	}

	public String getModeOfPayment() {
		return modeOfPayment;
	}

	public String getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}

	public Money getMoney() {
		return money;
	}

	public Operation getOperation() {
		return operation;
	}

	public Employee getEmployee() {
		return employee;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public void setThue(double thue) {
		this.thue = thue;
	}

	public void setPercent(double percent) {
		this.percent = percent;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public void setFinishdate(String finishdate) {
		this.finishdate = finishdate;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setModeOfPayment(String modeOfPayment) {
		this.modeOfPayment = modeOfPayment;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setMoney(Money money) {
		this.money = money;
	}

	public void setOperation(Operation operation) {
		this.operation = operation;
	}

	public void setEmployee(Employee employee) {
		this.employee = employee;
	}

	// No-argument constructor the persistence provider uses to instantiate a Bill when loading
	// rows.
	public Bill() {
	}
}
