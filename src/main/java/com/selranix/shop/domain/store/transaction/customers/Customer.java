/*
 * Maps a shop customer to the customer table: contact details, an optional group, addresses,
 * orders, points usage, bank details, curated items, login fields and a cart held as text. A
 * customer belongs to at most one User through the nullable user_id, and Jackson leaves out user
 * and customergroup, so serialized customers do not pull in those lazy links. The single helper,
 * firstAddress, picks the address flagged as default.
 */
package com.selranix.shop.domain.store.transaction.customers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selranix.shop.domain.store.money.BankInformation;
import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.domain.store.product.Curate;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.domain.vietnam.XaPhuong;

import java.util.HashSet;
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
import javax.persistence.Table;
import javax.validation.constraints.Email;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Index;

/**
 * Separate indexes on fullname and code let lookups by either column use an index.
 */
@Entity
@JsonIgnoreProperties({ "user", "customergroup" })
@Table(name = "customer")
@org.hibernate.annotations.Table(appliesTo = "customer", indexes = {
		@Index(name = "fullnameIndex", columnNames = "fullname"),
		@Index(name = "codeIndex", columnNames = "code") })
public class Customer {
	// Assigned on insert by the generator class named in strategy; as a primitive long it reads 0
	// until the first save.
	@Column(name = "id")
	@Id
	@GeneratedValue(generator = "customer_id_generator")
	@GenericGenerator(name = "customer_id_generator", strategy = "com.selranix.shop.id.CustomerId")
	private long id;

	// The database keeps it unique across all customers.
	@Column(unique = true)
	private String code;

	private String fullname;

	private String phone;

	// Owned by XaPhuong.customer. Only PERSIST cascades, but orphanRemoval deletes an address on
	// flush once it is taken out of this set.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "customer", orphanRemoval = true, cascade = CascadeType.PERSIST)
	private Set<XaPhuong> xaphuongs = new HashSet<XaPhuong>();

	private String gender;

	@Email
	private String email;

	@Lob
	private String note;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "customergroup_id", nullable = true)
	private Customergroup customergroup;

	// orders and debts are both mapped by OrderProduct.customer, so once loaded they hold the same
	// OrderProduct rows; both cascade ALL.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "customer", cascade = CascadeType.ALL)
	private Set<OrderProduct> orders = new HashSet<OrderProduct>();

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "customer", cascade = CascadeType.ALL)
	private Set<UsePoints> usepoints = new HashSet<UsePoints>();

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "customer", cascade = CascadeType.ALL)
	private Set<OrderProduct> debts = new HashSet<OrderProduct>();

	// Nullable, so a customer can exist without an owning User.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "user_id", nullable = true)
	private User user;

	// Only REMOVE cascades: deleting the customer deletes its bank records, while new ones have to
	// be saved on their own.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "customer", cascade = CascadeType.REMOVE)
	private Set<BankInformation> bankinformations;

	private String username;

	// WRITE_ONLY lets JSON input set the password but leaves it out of every JSON response.
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	private String password;

	// A new customer starts inactive with zero unused points; the boxed types still accept null if
	// set explicitly.
	private Boolean active = false;

	private Long jointime;

	private Long lastlogin;

	private Double unusedPoint = 0d;

	// The whole cart is kept in one large text column, and this class never parses it.
	@Lob
	private String cart;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "customer", cascade = CascadeType.ALL)
	private Set<Curate> curates;

	// Returns the full text of the first address flagged default in iteration order; if several
	// are flagged, that order decides which one wins. Unlike User.firstAddress, it returns null,
	// not an empty string, when there are no addresses or none is flagged.
	public String firstAddress() {
		if (xaphuongs.iterator().hasNext()) {
			for (XaPhuong xp : xaphuongs) {
				if (xp.isDefaultAddress())
					return xp.full();
			}
		}
		return null;
	}

	public long getId() {
		return this.id;
	}

	public String getCode() {
		return this.code;
	}

	public String getFullname() {
		return this.fullname;
	}

	public String getPhone() {
		return this.phone;
	}

	public Set<XaPhuong> getXaphuongs() {
		return this.xaphuongs;
	}

	public String getGender() {
		return this.gender;
	}

	public String getEmail() {
		return this.email;
	}

	public String getNote() {
		return this.note;
	}

	public Customergroup getCustomergroup() {
		return this.customergroup;
	}

	public Set<OrderProduct> getOrders() {
		return this.orders;
	}

	public Set<UsePoints> getUsepoints() {
		return this.usepoints;
	}

	public Set<OrderProduct> getDebts() {
		return this.debts;
	}

	public User getUser() {
		return this.user;
	}

	public Set<BankInformation> getBankinformations() {
		return this.bankinformations;
	}

	public String getUsername() {
		return this.username;
	}

	public String getPassword() {
		return this.password;
	}

	public Boolean getActive() {
		return this.active;
	}

	public Long getJointime() {
		return this.jointime;
	}

	public Long getLastlogin() {
		return this.lastlogin;
	}

	public Double getUnusedPoint() {
		return this.unusedPoint;
	}

	public String getCart() {
		return this.cart;
	}

	public Set<Curate> getCurates() {
		return this.curates;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public void setCode(final String code) {
		this.code = code;
	}

	public void setFullname(final String fullname) {
		this.fullname = fullname;
	}

	public void setPhone(final String phone) {
		this.phone = phone;
	}

	public void setXaphuongs(final Set<XaPhuong> xaphuongs) {
		this.xaphuongs = xaphuongs;
	}

	public void setGender(final String gender) {
		this.gender = gender;
	}

	public void setEmail(final String email) {
		this.email = email;
	}

	public void setNote(final String note) {
		this.note = note;
	}

	public void setCustomergroup(final Customergroup customergroup) {
		this.customergroup = customergroup;
	}

	public void setOrders(final Set<OrderProduct> orders) {
		this.orders = orders;
	}

	public void setUsepoints(final Set<UsePoints> usepoints) {
		this.usepoints = usepoints;
	}

	public void setDebts(final Set<OrderProduct> debts) {
		this.debts = debts;
	}

	public void setUser(final User user) {
		this.user = user;
	}

	public void setBankinformations(final Set<BankInformation> bankinformations) {
		this.bankinformations = bankinformations;
	}

	public void setUsername(final String username) {
		this.username = username;
	}

	public void setPassword(final String password) {
		this.password = password;
	}

	public void setActive(final Boolean active) {
		this.active = active;
	}

	public void setJointime(final Long jointime) {
		this.jointime = jointime;
	}

	public void setLastlogin(final Long lastlogin) {
		this.lastlogin = lastlogin;
	}

	public void setUnusedPoint(final Double unusedPoint) {
		this.unusedPoint = unusedPoint;
	}

	public void setCart(final String cart) {
		this.cart = cart;
	}

	public void setCurates(final Set<Curate> curates) {
		this.curates = curates;
	}
}
