/*
 * JPA entity for one purchase batch from suppliers. It groups Buyproduct lines, links to employees
 * and to one money Operation, and holds date and status strings, a description, a note and the
 * batch's total, shipping price, prepayment and debt. Both collections are inverse sides, so what
 * is stored for them is decided by the owning fields in Buyproduct and Employee. The cascade on
 * the line set means saving, merging or deleting a batch carries the same operation to its lines.
 */
package com.selranix.shop.domain.store.transaction.supplier;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selranix.shop.domain.app.employee.Employee;
import com.selranix.shop.domain.store.money.operation.Operation;

import java.util.Set;

import javax.persistence.Access;
import javax.persistence.AccessType;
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
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table
@JsonIgnoreProperties({"user","operation"})
public class ImportGoods {

	// Ids come from the custom generator class named in the strategy.
	@Column(name = "id")
	@Id
	@GeneratedValue(generator = "importgoods_id_generator")
	@GenericGenerator(name = "importgoods_id_generator",
			strategy = "com.selranix.shop.id.ImportGoodsId")
	private long id;
	
	// Inverse side of Buyproduct.importgoods, loaded lazily; CascadeType.ALL passes persist,
	// merge, remove, refresh and detach to each line, so deleting a batch deletes its lines. The
	// set has no initializer and is null on a new instance until setBuyproduct is called.
	@OneToMany(fetch= FetchType.LAZY, mappedBy="importgoods", cascade = CascadeType.ALL)
	private Set<Buyproduct> buyproduct;
	
	// Inverse side of a many-to-many owned by Employee's importgoods field; only changes made on
	// the Employee side are written to the join table.
	@ManyToMany(mappedBy = "importgoods")
    private Set<Employee> employees;

	private String createdate;
	private String startdate;
	private String finishdate;

	private String status;

	private String description;
	
    // Stored as a large object so long notes are not limited by a default column length.
    @Lob
	private String note;

	private double total;
	private double shipping_price;
	private double prepayment;
	private double debt;
	
    // Lazy link to the money Operation through operation_id, read and written by Hibernate via the
    // getter and setter.
    @Access ( AccessType.PROPERTY )
    @ManyToOne ( fetch = FetchType.LAZY )
    @JoinColumn(name = "operation_id")
    private Operation operation;

	public long getId() {
		return id;
	}

	public Set<Buyproduct> getBuyproduct() {
		return buyproduct;
	}

	public Set<Employee> getEmployees() {
		return employees;
	}

	public String getCreatedate() {
		return createdate;
	}

	public String getStartdate() {
		return startdate;
	}

	public String getFinishdate() {
		return finishdate;
	}

	public String getStatus() {
		return status;
	}

	public String getDescription() {
		return description;
	}

	public String getNote() {
		return note;
	}

	public double getTotal() {
		return total;
	}

	public double getShipping_price() {
		return shipping_price;
	}

	public double getPrepayment() {
		return prepayment;
	}

	public double getDebt() {
		return debt;
	}

	public Operation getOperation() {
		return operation;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public void setBuyproduct(final Set<Buyproduct> buyproduct) {
		this.buyproduct = buyproduct;
	}

	public void setEmployees(final Set<Employee> employees) {
		this.employees = employees;
	}

	public void setCreatedate(final String createdate) {
		this.createdate = createdate;
	}

	public void setStartdate(final String startdate) {
		this.startdate = startdate;
	}

	public void setFinishdate(final String finishdate) {
		this.finishdate = finishdate;
	}

	public void setStatus(final String status) {
		this.status = status;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public void setNote(final String note) {
		this.note = note;
	}

	public void setTotal(final double total) {
		this.total = total;
	}

	public void setShipping_price(final double shipping_price) {
		this.shipping_price = shipping_price;
	}

	public void setPrepayment(final double prepayment) {
		this.prepayment = prepayment;
	}

	public void setDebt(final double debt) {
		this.debt = debt;
	}

	public void setOperation(final Operation operation) {
		this.operation = operation;
	}
}
