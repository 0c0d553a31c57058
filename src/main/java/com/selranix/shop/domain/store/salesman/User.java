/*
 * Maps a store account to the users table and ties it to the records it owns: addresses, catalog
 * and supplier data, customers, money records, pages, logins and staff scheduling. Most links are
 * one-to-many sets whose foreign key lives on the other entity (mappedBy "user"), and nearly all
 * of those cascade ALL, so saving or deleting a User carries over to those rows. Accounts form a
 * tree through parent and childUsers, which share the user_id column. Apart from accessors, two
 * helpers turn the first address and the first role into display text.
 */
package com.selranix.shop.domain.store.salesman;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.Lists;
import com.selranix.shop.domain.app.alert.ClbAlert;
import com.selranix.shop.domain.app.app.Page;
import com.selranix.shop.domain.app.contact.Contact;
import com.selranix.shop.domain.app.employee.AutoTimekeeping;
import com.selranix.shop.domain.app.employee.Shift;
import com.selranix.shop.domain.app.folder.PageParent;
import com.selranix.shop.domain.app.login.Login;
import com.selranix.shop.domain.app.online.OnlineStore;
import com.selranix.shop.domain.store.money.BankInformation;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.store.product.Category;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.store.transaction.supplier.Producer;
import com.selranix.shop.domain.store.transaction.supplier.Provider;
import com.selranix.shop.domain.store.transport.ShippingUnit;
import com.selranix.shop.domain.vietnam.XaPhuong;

import constant.RoleConstant;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapKeyColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.Index;
import org.hibernate.search.annotations.Field;

/**
 * The composite index covers the username and password columns together. Jackson skips parent, so
 * serializing an account walks down through childUsers without each child pointing back up and
 * looping.
 */
@Entity
@Table(name = "users")
@org.hibernate.annotations.Table(appliesTo = "users", indexes = { @Index(name = "usersIndex", columnNames = { "username",
		"password" }) })
@JsonIgnoreProperties(value = { "parent" })
public class User extends UserData {
	// Bean validation requires it to be non-null and non-empty, and the database keeps it unique;
	// @Field also puts it into the Hibernate Search index.
	@Column(name = "username", unique = true)
	@NotEmpty
	@NotNull
	@Field
	private String username;

	// The only eager one-to-many here, so firstAddress works even after the session has closed.
	// XaPhuong owns the link, so adding an entry to this set alone stores nothing; the XaPhuong's
	// user must be set.
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "user", cascade = CascadeType.ALL)
	private Set<XaPhuong> xaphuong = new HashSet<XaPhuong>();

	// Lazy and cascading ALL like the sets after it, so reading it outside an open session fails
	// and deleting the User deletes these rows. Sets with no initializer, such as producers or
	// products, are null on a newly built User until they are set or loaded.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "user", cascade = CascadeType.ALL)
	private Set<Category> categories = new HashSet<Category>();

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "user", cascade = CascadeType.ALL)
	private Set<Producer> producers;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "user", cascade = CascadeType.ALL)
	private Set<Product> products;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "user", cascade = CascadeType.ALL)
	private Set<Provider> providers;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "user", cascade = CascadeType.ALL)
	private Set<ShippingUnit> shippingUnit = new HashSet<ShippingUnit>();

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "user", cascade = CascadeType.ALL)
	private Set<Customer> customers = new HashSet<Customer>();

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "user", cascade = CascadeType.ALL)
	private Set<BankInformation> bankinformations;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "user", cascade = CascadeType.ALL)
	private Set<Page> pages;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "user", cascade = CascadeType.ALL)
	private Set<Operation> operations;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "user", cascade = CascadeType.ALL)
	private Set<Prices> prices = new HashSet<Prices>();

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "user", cascade = CascadeType.ALL)
	private Set<Fee> fees;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "user", cascade = CascadeType.ALL)
	private Set<Login> logins = new HashSet<Login>();

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "user", cascade = CascadeType.ALL)
	private Set<AutoTimekeeping> autotimekeepings = new HashSet<AutoTimekeeping>();

	private String webSetting;

	private String position;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "user", cascade = CascadeType.ALL)
	private Set<MoneyTarget> moneyTarget;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "user", cascade = CascadeType.ALL)
	private Set<ClbAlert> clbAlerts;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "user", cascade = CascadeType.ALL)
	private Set<Contact> contacts;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "user", cascade = CascadeType.ALL)
	private Set<PageParent> pageParents;

	// Linked through Shift.user, while the shift field below uses Shift.manager, so a Shift can
	// relate to a User in two separate roles.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "user", cascade = CascadeType.ALL)
	private Set<Shift> shifts;

	// Child accounts in the same users table, mapped on the same user_id column that parent reads.
	// Saves cascade downward (PERSIST, MERGE, REFRESH and Hibernate SAVE_UPDATE), but there is no
	// REMOVE, so deleting a parent does not delete child rows; the list is null on a new User.
	@OneToMany(fetch = FetchType.LAZY, cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH })
	@Cascade(org.hibernate.annotations.CascadeType.SAVE_UPDATE)
	@JoinColumn(name = "user_id")
	private List<User> childUsers;

	// Read from user_id; null for an account with no parent.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "user_id")
	private User parent;

	// Bare ids kept in operationIds_list, one row per element, joined back to this User by
	// operationIds_id; lazy by default.
	@ElementCollection
	@CollectionTable(name = "operationIds_list", joinColumns = @JoinColumn(name = "operationIds_id"))
	private List<Long> operationIds = Lists.newArrayList();

	// Eager, but with SUBSELECT fetching: when a query loads several Users, their urls come from
	// one extra query for all of them instead of one query per User.
	@ElementCollection(fetch = FetchType.EAGER)
	@CollectionTable(name = "urls_list", joinColumns = @JoinColumn(name = "urls_id"))
	@Fetch(FetchMode.SUBSELECT)
	private List<String> urls = Lists.newArrayList();

	// Key/value settings stored as userkey/uservalue rows in userproperties and loaded eagerly;
	// because it is a Map, each key appears at most once per User.
	@ElementCollection(fetch = FetchType.EAGER)
	@CollectionTable(name = "userproperties")
	@MapKeyColumn(name = "userkey")
	@Column(name = "uservalue")
	private Map<String, String> properties = new HashMap<>();

	// OnlineStore holds the foreign key and nothing cascades, so the store is saved and removed on
	// its own.
	@OneToOne(mappedBy = "user")
	private OnlineStore onlinestore;

	// The Shift whose manager is this User: persisting the User persists it and removing the User
	// removes it, but merges are not cascaded.
	@OneToOne(mappedBy = "manager", cascade = { CascadeType.PERSIST, CascadeType.REMOVE })
	private Shift shift;

	// Uses whichever address the iterator yields first, and a set has no defined order, so with
	// several addresses the choice is not stable. Returns an empty string, not null, when there
	// are no addresses.
	public String firstAddress() {
		if (xaphuong.iterator().hasNext())
			return xaphuong.iterator().next().full();
		return "";
	}

	// role is inherited, not declared here. Takes the name of the first role the iterator yields
	// and returns the label RoleConstant.roleMapDisplay holds for it; with no roles it returns an
	// empty string.
	public String firstRoleName() {
		if (role.iterator().hasNext()) {
			String roleName = role.iterator().next().getName();
			return RoleConstant.roleMapDisplay.get(roleName);
		}
		return "";
	}

	public String getUsername() {
		return this.username;
	}

	public Set<XaPhuong> getXaphuong() {
		return this.xaphuong;
	}

	public Set<Category> getCategories() {
		return this.categories;
	}

	public Set<Producer> getProducers() {
		return this.producers;
	}

	public Set<Product> getProducts() {
		return this.products;
	}

	public Set<Provider> getProviders() {
		return this.providers;
	}

	public Set<ShippingUnit> getShippingUnit() {
		return this.shippingUnit;
	}

	public Set<Customer> getCustomers() {
		return this.customers;
	}

	public Set<BankInformation> getBankinformations() {
		return this.bankinformations;
	}

	public Set<Page> getPages() {
		return this.pages;
	}

	public Set<Operation> getOperations() {
		return this.operations;
	}

	public Set<Prices> getPrices() {
		return this.prices;
	}

	public Set<Fee> getFees() {
		return this.fees;
	}

	public Set<Login> getLogins() {
		return this.logins;
	}

	public Set<AutoTimekeeping> getAutotimekeepings() {
		return this.autotimekeepings;
	}

	public String getWebSetting() {
		return this.webSetting;
	}

	public String getPosition() {
		return this.position;
	}

	public Set<MoneyTarget> getMoneyTarget() {
		return this.moneyTarget;
	}

	public Set<ClbAlert> getClbAlerts() {
		return this.clbAlerts;
	}

	public Set<Contact> getContacts() {
		return this.contacts;
	}

	public Set<PageParent> getPageParents() {
		return this.pageParents;
	}

	public Set<Shift> getShifts() {
		return this.shifts;
	}

	public List<User> getChildUsers() {
		return this.childUsers;
	}

	public User getParent() {
		return this.parent;
	}

	public List<Long> getOperationIds() {
		return this.operationIds;
	}

	public List<String> getUrls() {
		return this.urls;
	}

	public Map<String, String> getProperties() {
		return this.properties;
	}

	public OnlineStore getOnlinestore() {
		return this.onlinestore;
	}

	public Shift getShift() {
		return this.shift;
	}

	public void setUsername(final String username) {
		this.username = username;
	}

	// Setters swap the whole collection reference; for mappedBy links, the child entity's user
	// field still decides what the database stores.
	public void setXaphuong(final Set<XaPhuong> xaphuong) {
		this.xaphuong = xaphuong;
	}

	public void setCategories(final Set<Category> categories) {
		this.categories = categories;
	}

	public void setProducers(final Set<Producer> producers) {
		this.producers = producers;
	}

	public void setProducts(final Set<Product> products) {
		this.products = products;
	}

	public void setProviders(final Set<Provider> providers) {
		this.providers = providers;
	}

	public void setShippingUnit(final Set<ShippingUnit> shippingUnit) {
		this.shippingUnit = shippingUnit;
	}

	public void setCustomers(final Set<Customer> customers) {
		this.customers = customers;
	}

	public void setBankinformations(final Set<BankInformation> bankinformations) {
		this.bankinformations = bankinformations;
	}

	public void setPages(final Set<Page> pages) {
		this.pages = pages;
	}

	public void setOperations(final Set<Operation> operations) {
		this.operations = operations;
	}

	public void setPrices(final Set<Prices> prices) {
		this.prices = prices;
	}

	public void setFees(final Set<Fee> fees) {
		this.fees = fees;
	}

	public void setLogins(final Set<Login> logins) {
		this.logins = logins;
	}

	public void setAutotimekeepings(final Set<AutoTimekeeping> autotimekeepings) {
		this.autotimekeepings = autotimekeepings;
	}

	public void setWebSetting(final String webSetting) {
		this.webSetting = webSetting;
	}

	public void setPosition(final String position) {
		this.position = position;
	}

	public void setMoneyTarget(final Set<MoneyTarget> moneyTarget) {
		this.moneyTarget = moneyTarget;
	}

	public void setClbAlerts(final Set<ClbAlert> clbAlerts) {
		this.clbAlerts = clbAlerts;
	}

	public void setContacts(final Set<Contact> contacts) {
		this.contacts = contacts;
	}

	public void setPageParents(final Set<PageParent> pageParents) {
		this.pageParents = pageParents;
	}

	public void setShifts(final Set<Shift> shifts) {
		this.shifts = shifts;
	}

	public void setChildUsers(final List<User> childUsers) {
		this.childUsers = childUsers;
	}

	public void setParent(final User parent) {
		this.parent = parent;
	}

	public void setOperationIds(final List<Long> operationIds) {
		this.operationIds = operationIds;
	}

	public void setUrls(final List<String> urls) {
		this.urls = urls;
	}

	public void setProperties(final Map<String, String> properties) {
		this.properties = properties;
	}

	public void setOnlinestore(final OnlineStore onlinestore) {
		this.onlinestore = onlinestore;
	}

	public void setShift(final Shift shift) {
		this.shift = shift;
	}
}
