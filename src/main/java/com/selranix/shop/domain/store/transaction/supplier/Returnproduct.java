package com.selranix.shop.domain.store.transaction.supplier;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entity mapped to the default table named after the class. Dates, status and amounts are plain
 * columns with no validation.
 */
@Entity
@Table
public class Returnproduct {
  /**
   * IDENTITY means the database assigns the key on insert, so id reads 0 until the entity is
   * persisted.
   */
  @Column(name = "id")
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private long id;

  private String code;
  /**
   * Dates are kept as strings, so sorting or comparing them is textual, not by date.
   */
  private String createdate;
  private String startdatedate;
  private String finishdatedate;
  private String status;
  /**
   * Primitive doubles default to 0.0, so an unset value can't be told from zero. Binary doubles
   * also round: 0.1 + 0.2 gives 0.30000000000000004.
   */
  private double qualtity;
  private double shipping_price;
  private double cod;
  private double returnMoney;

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
   * @return the createdate
   */
  public String getCreatedate() {
    return this.createdate;
  }

  /**
   * @return the startdatedate
   */
  public String getStartdatedate() {
    return this.startdatedate;
  }

  /**
   * @return the finishdatedate
   */
  public String getFinishdatedate() {
    return this.finishdatedate;
  }

  /**
   * @return the status
   */
  public String getStatus() {
    return this.status;
  }

  /**
   * @return the qualtity
   */
  public double getQualtity() {
    return this.qualtity;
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
   * @return the returnMoney
   */
  public double getReturnMoney() {
    return this.returnMoney;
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
   * @param createdate
   *            the createdate to set
   */
  public void setCreatedate(final String createdate) {
    this.createdate = createdate;
  }

  /**
   * @param startdatedate
   *            the startdatedate to set
   */
  public void setStartdatedate(final String startdatedate) {
    this.startdatedate = startdatedate;
  }

  /**
   * @param finishdatedate
   *            the finishdatedate to set
   */
  public void setFinishdatedate(final String finishdatedate) {
    this.finishdatedate = finishdatedate;
  }

  /**
   * @param status
   *            the status to set
   */
  public void setStatus(final String status) {
    this.status = status;
  }

  /**
   * @param qualtity
   *            the qualtity to set
   */
  public void setQualtity(final double qualtity) {
    this.qualtity = qualtity;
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
   * @param returnMoney
   *            the returnMoney to set
   */
  public void setReturnMoney(final double returnMoney) {
    this.returnMoney = returnMoney;
  }
}
