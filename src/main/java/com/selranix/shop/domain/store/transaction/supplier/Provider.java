package com.selranix.shop.domain.store.transaction.supplier;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.domain.vietnam.XaPhuong;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.Email;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.GenericGenerator;

/**
 * Supplier entity with a lookup index on providerName. The user is left out of JSON output.
 */
@Entity
@Table(name = "provider", indexes = {
		@Index(name = "providerNameIndex", columnList = "providerName") })
@JsonIgnoreProperties({"user", "xaphuongs"})
public class Provider implements Serializable {

	@Column(name = "id")
	@Id
	@GeneratedValue(generator = "provider_id_generator")
	@GenericGenerator(name = "provider_id_generator", strategy = "com.selranix.shop.id.ProviderId")
	private long id;

  // Both checks reject a null name, and NotEmpty also rejects "". They apply only when bean
  // validation runs.
  @NotNull
  @NotEmpty
  private String providerName;
	private String phone;
	// Inverse side: the provider field of XaPhuong holds the link, and all operations cascade to
	// the addresses. There is no initialiser, so a new Provider holds null here until setXaphuongs
	// is called.
	@Access(AccessType.PROPERTY)
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, targetEntity = XaPhuong.class, mappedBy = "provider")
	private Set<XaPhuong> xaphuongs;
	@Lob
	private String note;
	private String code;
	private String masothue;
	// Checks the format only; a null email passes.
	@Email
	private String email;
	private String website;

	// Returns the address of whichever element the set iterator yields first. Set order is
	// unspecified, so with several addresses the result may differ between loads. Returns null
	// when the set is empty, and needs xaphuongs to be non-null and, while lazy, an open session.
	public String firstAddress() {
		if (this.xaphuongs.iterator().hasNext()) {
			XaPhuong xp = this.xaphuongs.iterator().next();
			// Uses the composed full() form when the address has XaPhuongData, otherwise the
			// stored address string.
			if (xp.getXaPhuongData() != null)
				return xp.full();
			else
				return xp.getAddress();
		}
		return null;
	}
	@Access(AccessType.PROPERTY)
	@ManyToOne
	@JoinColumn(name = "user_id")
	private User user;
	// Starts as an empty set, so products can be added to a new Provider without a null check.
	// Removing the provider cascades to its products.
	@Access(AccessType.PROPERTY)
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, targetEntity = Product.class, mappedBy = "provider")
	private Set<Product> products = new HashSet<Product>();

	private String country;

	@Access(AccessType.PROPERTY)
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, targetEntity = Buyproduct.class, mappedBy="provider")
	private Set<Buyproduct> buyproducts = new HashSet<Buyproduct>();

	public Set<Buyproduct> getBuyproducts() {
		return this.buyproducts;
	}

	public void setBuyproducts(final Set<Buyproduct> buyproducts) {
		this.buyproducts = buyproducts;
	}

	/**
	 * @return the id
	 */
	public long getId() {
		return this.id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(final long id) {
		this.id = id;
	}

	/**
	 * @return the providerName
	 */
	public String getProviderName() {
		return this.providerName;
	}

	/**
	 * @param providerName
	 *            the providerName to set
	 */
	public void setProviderName(final String providerName) {
		this.providerName = providerName;
	}

	/**
	 * @return the phone
	 */
	public String getPhone() {
		return this.phone;
	}

	/**
	 * @param phone
	 *            the phone to set
	 */
	public void setPhone(final String phone) {
		this.phone = phone;
	}

	/**
	 * @return the xaphuongs
	 */
	public Set<XaPhuong> getXaphuongs() {
		return this.xaphuongs;
	}

	/**
	 * @param xaphuongs
	 *            the xaphuongs to set
	 */
	public void setXaphuongs(final Set<XaPhuong> xaphuongs) {
		this.xaphuongs = xaphuongs;
	}

	/**
	 * @return the note
	 */
	public String getNote() {
		return this.note;
	}

	/**
	 * @param note
	 *            the note to set
	 */
	public void setNote(final String note) {
		this.note = note;
	}

	/**
	 * @return the code
	 */
	public String getCode() {
		return this.code;
	}

	/**
	 * @param code
	 *            the code to set
	 */
	public void setCode(final String code) {
		this.code = code;
	}

	/**
	 * @return the masothue
	 */
	public String getMasothue() {
		return this.masothue;
	}

	/**
	 * @param masothue
	 *            the masothue to set
	 */
	public void setMasothue(final String masothue) {
		this.masothue = masothue;
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		return this.email;
	}

	/**
	 * @param email
	 *            the email to set
	 */
	public void setEmail(final String email) {
		this.email = email;
	}

	/**
	 * @return the website
	 */
	public String getWebsite() {
		return this.website;
	}

	/**
	 * @param website
	 *            the website to set
	 */
	public void setWebsite(final String website) {
		this.website = website;
	}

	/**
	 * @return the user
	 */
	public User getUser() {
		return this.user;
	}

	/**
	 * @param user
	 *            the user to set
	 */
	public void setUser(final User user) {
		this.user = user;
	}

	/**
	 * @return the products
	 */
	public Set<Product> getProducts() {
		return this.products;
	}

	/**
	 * @param products
	 *            the products to set
	 */
	public void setProducts(final Set<Product> products) {
		this.products = products;
	}

	/**
	 * @return the country
	 */
	public String getCountry() {
		return this.country;
	}

	/**
	 * @param country
	 *            the country to set
	 */
	public void setCountry(final String country) {
		this.country = country;
	}
}
