/*
 * JPA entity in table xa_phuong for one concrete address: a street line, recipient name and phone,
 * and a link to an XaPhuongData reference row. It also has optional links to the provider,
 * shipping unit, customer, user, employee or operation it belongs to. full and receive turn it
 * into display text by reading the chain XaPhuongData to QuanHuyen to TinhThanh. Jackson omits the
 * user, customer, reference-row and shipping-unit links, which also stops XaPhuongData-to-XaPhuong
 * nesting from looping back.
 */
package com.selranix.shop.domain.vietnam;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selranix.shop.domain.app.employee.Employee;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.store.transaction.supplier.Provider;
import com.selranix.shop.domain.store.transport.ShippingUnit;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity
@JsonIgnoreProperties({"user", "customer", "xaPhuongData", "shippingunit"})
@Table(name = "xa_phuong")
public class XaPhuong {

    // Assigned by the database identity column on insert; an instance built with the no-argument
    // constructor holds 0 until then.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private long id;

    private String address, fullname, phone;

    private boolean defaultAddress = false;

    // Owning side of the link, stored in xaPhuongData_id. As a ManyToOne with no fetch setting it
    // loads eagerly, and XaPhuongData.xaphuong is mapped by this field.
    @Access(AccessType.PROPERTY)
    @ManyToOne
    @JoinColumn(name="xaPhuongData_id")
    private XaPhuongData xaPhuongData;

    // Each owner link is an optional, nullable column fetched lazily, so an address can belong to
    // any mix of them.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "provider_id", nullable = true)
    private Provider provider;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "shippingunit_id", nullable = true)
    private ShippingUnit shippingunit;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "customer_id", nullable = true)
    private Customer customer;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_id", nullable = true)
    private User user;


    // Only merge cascades: merging this address also merges the linked Employee, while persist and
    // remove do not reach it.
    @OneToOne(cascade = CascadeType.MERGE)
    @JoinColumn(name = "employee_id", referencedColumnName = "id")
    private Employee employee;

    @OneToOne(cascade = CascadeType.MERGE)
    @JoinColumn(name = "operation_id", referencedColumnName = "id")
    private Operation operation;

    // Picks the text by what the reference row holds. With no XaPhuongData it returns the bare
    // address. With a path_with_type it returns address + " - " + path, so "12 Main St" and "P, Q,
    // R" give "12 Main St - P, Q, R". Otherwise it rebuilds the text from the ward, QuanHuyen and
    // TinhThanh names plus country, which needs both parent links set.
    public String full() {
        if(xaPhuongData == null) {
            return address;
        }

        if( xaPhuongData.getPath_with_type() == null) {
            return  address + " - zip code : "+ xaPhuongData.getName() + " - "
                    + xaPhuongData.getQuanhuyen().getName () + " - "
                    + xaPhuongData.getQuanhuyen().getTinhthanh().getName() + " - "
                    + xaPhuongData.getQuanhuyen().getTinhthanh().getCountry();
        }
        return address + " - " + xaPhuongData.getPath_with_type();
    }

    // Joins name, phone, address and path_with_type with " - ". Unlike full it has no null check,
    // so xaPhuongData must be set, and any null field prints as "null".
    public String receive () {
        return fullname + " - " + phone + " - " + address + " - " + xaPhuongData.getPath_with_type();
    }


    public long getId() {
        return this.id;
    }

    public String getAddress() {
        return this.address;
    }

    public String getFullname() {
        return this.fullname;
    }

    public String getPhone() {
        return this.phone;
    }

    public boolean isDefaultAddress() {
        return this.defaultAddress;
    }

    public XaPhuongData getXaPhuongData() {
        return this.xaPhuongData;
    }

    public Provider getProvider() {
        return this.provider;
    }

    public ShippingUnit getShippingunit() {
        return this.shippingunit;
    }

    public Customer getCustomer() {
        return this.customer;
    }

    public User getUser() {
        return this.user;
    }

    public Employee getEmployee() {
        return this.employee;
    }

    public Operation getOperation() {
        return this.operation;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public void setAddress(final String address) {
        this.address = address;
    }

    public void setFullname(final String fullname) {
        this.fullname = fullname;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public void setDefaultAddress(final boolean defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public void setXaPhuongData(final XaPhuongData xaPhuongData) {
        this.xaPhuongData = xaPhuongData;
    }

    public void setProvider(final Provider provider) {
        this.provider = provider;
    }

    public void setShippingunit(final ShippingUnit shippingunit) {
        this.shippingunit = shippingunit;
    }

    public void setCustomer(final Customer customer) {
        this.customer = customer;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    public void setEmployee(final Employee employee) {
        this.employee = employee;
    }

    public void setOperation(final Operation operation) {
        this.operation = operation;
    }

    // No-argument constructor JPA uses when loading rows.
    public XaPhuong() {
    }

    // Sets every field directly, id included, with no checks.
    public XaPhuong(final long id, final String address, final String fullname, final String phone, final boolean defaultAddress, final XaPhuongData xaPhuongData, final Provider provider, final ShippingUnit shippingunit, final Customer customer, final User user, final Employee employee, final Operation operation) {
        this.id = id;
        this.address = address;
        this.fullname = fullname;
        this.phone = phone;
        this.defaultAddress = defaultAddress;
        this.xaPhuongData = xaPhuongData;
        this.provider = provider;
        this.shippingunit = shippingunit;
        this.customer = customer;
        this.user = user;
        this.employee = employee;
        this.operation = operation;
    }
}
