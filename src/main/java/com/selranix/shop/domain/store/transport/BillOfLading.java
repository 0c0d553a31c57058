package com.selranix.shop.domain.store.transport;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selranix.shop.domain.store.order.OrderProduct;

import constant.GenerateCode;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.PostPersist;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Index;

/**
 * The Hibernate Table annotation adds one composite index over status, code and outcode.
 * DynamicUpdate makes each UPDATE list only the changed columns.
 */
@Entity
@Table(name = "bill_of_lading")
@org.hibernate.annotations.Table(appliesTo = "bill_of_lading", indexes = @Index(name = "billOfLadingIndex", columnNames = {
		"status", "code", "outcode" }))
@JsonIgnoreProperties("user")
@DynamicUpdate
public class BillOfLading {
	@Column(name = "id")
  @Id
  @GeneratedValue(generator = "billoflading_id_generator")
  @GenericGenerator(name = "billoflading_id_generator", strategy = "com.selranix.shop.id.BillOfLadingId")
  private long id;

  @Basic
  private String code;
  private String outCode;

  // Dates are stored as strings, so comparisons are textual.
  private String startdate;
  private String finishdate;

  private String status;
  private double shipping_price;
  private double cod;

  private String note;

  // Only MERGE cascades. Persisting or removing a bill leaves the order alone, so the order must
  // already exist when the bill is persisted.
  @OneToOne(cascade = CascadeType.MERGE)
  @JoinColumn(name = "order_id", referencedColumnName = "id")
  private OrderProduct order;

  // Optional, lazily loaded link whose inverse side is the unit's billOfLadings set. Touching the
  // unit's fields outside an open session throws LazyInitializationException.
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "shippingunit_id", nullable = true)
  private ShippingUnit shippingunit;
  
  // Primitive, so it defaults to false and never holds null.
  private boolean freeShip;

  private String maxweight;
  
  // Nullable Byte wrappers with no default here, unlike the same-named fields in ShippingUnit,
  // which start at 3 and 5.
  private Byte nofdel;
  private Byte luukho;
  
  // Runs after the INSERT, once id is known, so the code derived from id is not part of that
  // INSERT. It reaches the database only if the entity is still managed at a later flush, as an
  // UPDATE of the code column.
  @PostPersist
  public void generateCode() {
	  this.code = GenerateCode.BolCode(this.id);
  }

  
  /**
 * @return the cochecked
 */
public Boolean getCochecked() {
	return this.cochecked;
}

/**
 * @param cochecked the cochecked to set
 */
public void setCochecked(final Boolean cochecked) {
	this.cochecked = cochecked;
}

// Nullable Boolean, so null, true and false are three distinct states.
private Boolean cochecked;
  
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
   * @return the id
   */
  public long getId() {
      return this.id;
  }

  /**
   * @return the code
   */
  public String getCode() {
      return this.code;
  }

  /**
   * @return the outCode
   */
  public String getOutCode() {
      return this.outCode;
  }

  /**
   * @return the startdate
   */
  public String getStartdate() {
      return this.startdate;
  }

  /**
   * @return the finishdate
   */
  public String getFinishdate() {
      return this.finishdate;
  }

  /**
   * @return the status
   */
  public String getStatus() {
      return this.status;
  }

  /**
   * @return the shipping_price
   */
  public double getShipping_price() {
      return this.shipping_price;
  }

  /**
   * @return the cod
   */
  public double getCod() {
      return this.cod;
  }

  /**
   * @return the note
   */
  public String getNote() {
      return this.note;
  }

  /**
   * @return the order
   */
  public OrderProduct getOrder() {
      return this.order;
  }

  /**
   * @return the shippingunit
   */
  public ShippingUnit getShippingunit() {
      return this.shippingunit;
  }

  /**
   * @return the freeShip
   */
  public boolean isFreeShip() {
      return this.freeShip;
  }

  /**
   * @return the maxweight
   */
  public String getMaxweight() {
      return this.maxweight;
  }

  /**
   * @param id
   *            the id to set
   */
  public void setId(final long id) {
      this.id = id;
  }

  /**
   * @param code
   *            the code to set
   */
  public void setCode(final String code) {
      this.code = code;
  }

  /**
   * @param outCode
   *            the outCode to set
   */
  public void setOutCode(final String outCode) {
      this.outCode = outCode;
  }

  /**
   * @param startdate
   *            the startdate to set
   */
  public void setStartdate(final String startdate) {
      this.startdate = startdate;
  }

  /**
   * @param finishdate
   *            the finishdate to set
   */
  public void setFinishdate(final String finishdate) {
      this.finishdate = finishdate;
  }

  /**
   * @param status
   *            the status to set
   */
  public void setStatus(final String status) {
      this.status = status;
  }

  /**
   * @param shipping_price
   *            the shipping_price to set
   */
  public void setShipping_price(final double shipping_price) {
      this.shipping_price = shipping_price;
  }

  /**
   * @param cod
   *            the cod to set
   */
  public void setCod(final double cod) {
      this.cod = cod;
  }

  /**
   * @param note
   *            the note to set
   */
  public void setNote(final String note) {
      this.note = note;
  }

  /**
   * @param order
   *            the order to set
   */
  public void setOrder(final OrderProduct order) {
      this.order = order;
  }

  /**
   * @param shippingunit
   *            the shippingunit to set
   */
  public void setShippingunit(final ShippingUnit shippingunit) {
      this.shippingunit = shippingunit;
  }

  /**
   * @param freeShip
   *            the freeShip to set
   */
  public void setFreeShip(final boolean freeShip) {
      this.freeShip = freeShip;
  }

  /**
   * @param maxweight
   *            the maxweight to set
   */
  public void setMaxweight(final String maxweight) {
      this.maxweight = maxweight;
  }
}
