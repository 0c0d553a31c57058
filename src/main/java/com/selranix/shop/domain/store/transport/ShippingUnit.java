package com.selranix.shop.domain.store.transport;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.domain.vietnam.XaPhuong;

import java.util.Set;

import javax.persistence.CascadeType;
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
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.GenericGenerator;

/**
 * The user is left out of JSON output.
 */
@Entity
@Table
@JsonIgnoreProperties("user")
public class ShippingUnit {
  @Id
  @GeneratedValue(generator = "shippingunit_id_generator")
  @GenericGenerator(name = "shippingunit_id_generator", strategy = "com.selranix.shop.id.ShippingUnitId")
  private long id;

  /**
   * Both checks reject null, and NotEmpty also rejects "".
   */
  @NotNull
  @NotEmpty
  private String name;
  private String phone;
  /**
   * Checks the format only; null passes.
   */
  @Email
  private String email;
  private String code;
  private String website;
  private String masothue;
  @Lob
  private String note;

  /**
   * Inverse side: the shippingunit field of XaPhuong holds the link, and all operations cascade.
   * There is no initialiser, so this is null on a new instance until set.
   */
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "shippingunit", cascade = CascadeType.ALL)
  private Set<XaPhuong> xaphuongs;

  /**
   * Optional owner link, loaded lazily.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "user_id", nullable = true)
  private User user;
  
  /**
   * Returns full() of whichever address the set iterator yields first, so with several addresses
   * the choice is unspecified. Returns "" when the set is empty, where Provider.firstAddress
   * returns null, and needs xaphuongs to be non-null. Calls full() twice and prints the first
   * result to standard output.
   */
  public String firstAddress() {
	  if(this.xaphuongs.iterator().hasNext()) {
		  XaPhuong xp = this.xaphuongs.iterator().next();
		  System.out.println("xp " + xp.full());
		  return xp.full();
	  }
	  return "";
  }
  
  /**
   * Inverse of BillOfLading.shippingunit. With cascade ALL, removing a unit also removes its bills
   * of lading.
   */
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "shippingunit", cascade = CascadeType.ALL)
  private Set<BillOfLading> billOfLadings;
  
  /**
   * Primitive, so it is 0.0 when never set.
   */
  private double miniprice;
  
  /**
   * The defaults 3 and 5 apply only to new instances. A loaded row overwrites them with its stored
   * values, null included.
   */
  private Byte nofdel = 3;
  private Byte luukho = 5;
  

  /**
   * @return the id
   */
  public long getId() {
      return this.id;
  }

  /**
   * @return the name
   */
  public String getName() {
      return this.name;
  }

  /**
   * @return the phone
   */
  public String getPhone() {
      return this.phone;
  }

  /**
   * @return the email
   */
  public String getEmail() {
      return this.email;
  }

  /**
   * @return the code
   */
  public String getCode() {
      return this.code;
  }

  /**
   * @return the website
   */
  public String getWebsite() {
      return this.website;
  }

  /**
   * @return the masothue
   */
  public String getMasothue() {
      return this.masothue;
  }

  /**
   * @return the note
   */
  public String getNote() {
      return this.note;
  }

  /**
   * @return the xaphuongs
   */
  public Set<XaPhuong> getXaphuongs() {
      return this.xaphuongs;
  }

  /**
   * @return the user
   */
  public User getUser() {
      return this.user;
  }

  /**
   * @return the billOfLadings
   */
  public Set<BillOfLading> getBillOfLadings() {
      return this.billOfLadings;
  }

  /**
   * @return the miniprice
   */
  public double getMiniprice() {
      return this.miniprice;
  }
  
  /**
 * @return the nofdel
 */
public Byte getNofdel() {
	return this.nofdel;
}

/**
 * @return the luukho
 */
public Byte getLuukho() {
	return this.luukho;
}

/**
 * @param nofdel the nofdel to set
 */
public void setNofdel(final Byte nofdel) {
	this.nofdel = nofdel;
}

/**
 * @param luukho the luukho to set
 */
public void setLuukho(final Byte luukho) {
	this.luukho = luukho;
}

/**
   * @param id
   *            the id to set
   */
  public void setId(final long id) {
      this.id = id;
  }

  /**
   * @param name
   *            the name to set
   */
  public void setName(final String name) {
      this.name = name;
  }

  /**
   * @param phone
   *            the phone to set
   */
  public void setPhone(final String phone) {
      this.phone = phone;
  }

  /**
   * @param email
   *            the email to set
   */
  public void setEmail(final String email) {
      this.email = email;
  }

  /**
   * @param code
   *            the code to set
   */
  public void setCode(final String code) {
      this.code = code;
  }

  /**
   * @param website
   *            the website to set
   */
  public void setWebsite(final String website) {
      this.website = website;
  }

  /**
   * @param masothue
   *            the masothue to set
   */
  public void setMasothue(final String masothue) {
      this.masothue = masothue;
  }

  /**
   * @param note
   *            the note to set
   */
  public void setNote(final String note) {
      this.note = note;
  }

  /**
   * @param xaphuongs
   *            the xaphuongs to set
   */
  public void setXaphuongs(final Set<XaPhuong> xaphuongs) {
      this.xaphuongs = xaphuongs;
  }

  /**
   * @param user
   *            the user to set
   */
  public void setUser(final User user) {
      this.user = user;
  }

  /**
   * @param billOfLadings
   *            the billOfLadings to set
   */
  public void setBillOfLadings(final Set<BillOfLading> billOfLadings) {
      this.billOfLadings = billOfLadings;
  }

  /**
   * @param miniprice
   *            the miniprice to set
   */
  public void setMiniprice(final double miniprice) {
      this.miniprice = miniprice;
  }
}
