/*
 * Records one money figure per report type, month and year as a JPA entity in the moneyreport
 * table, optionally tied to the Operation it came from. A Hibernate-specific table annotation adds
 * a composite index on type, month and year, so lookups on those three together can use it.
 * Jackson leaves operation out of the JSON, which also keeps serialization from touching the lazy
 * proxy.
 */
package com.selranix.shop.domain.store.report;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selranix.shop.domain.store.money.operation.Operation;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Index;

@Entity
@JsonIgnoreProperties({"user", "operation"})
@Table(name = "moneyreport")
@org.hibernate.annotations.Table(appliesTo = "moneyreport", indexes = @Index(name = "moneyreportIndex", columnNames = {"type", "month", "year"}))
public class MoneyReport {

    // Ids come from the generator class com.selranix.shop.id.MoneyReportId, not from a database
    // identity column.
    @Column(name = "id")
    @Id
    @GeneratedValue(generator = "moneyreport_id_generator")
    @GenericGenerator(name = "moneyreport_id_generator", strategy = "com.selranix.shop.id.MoneyReportId")
    private long id;

    // Month and year are kept as text, so queries order them as strings; for example "10" sorts
    // before "9".
    private String month;
    private String year;
    private String type;
    // BigDecimal keeps the amount exact in decimal, unlike the double amounts in Fee and Prices.
    private BigDecimal value;

    // The column is nullable, so a report row can exist without an Operation.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "operation_id", nullable = true)
    private Operation operation;

    public long getId() {
        return id;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    public String getType() {
        return type;
    }

    public BigDecimal getValue() {
        return value;
    }

    public Operation getOperation() {
        return operation;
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

    public void setType(final String type) {
        this.type = type;
    }

    public void setValue(final BigDecimal value) {
        this.value = value;
    }

    public void setOperation(final Operation operation) {
        this.operation = operation;
    }
}
