/*
 * Persists a sellable service as a JPA entity that adds a sale value, catalogue and supplier
 * links, a currency, a unit, an order link and attached media to the fields it inherits from
 * ProductData. Every link is loaded lazily, so reading one outside an open persistence session can
 * fail on the proxy. Jackson skips category, producer, provider and order_product when
 * serializing, while money, unit and medias stay in the output.
 */
package com.selranix.shop.domain.store.product;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selranix.shop.domain.app.media.Media;
import com.selranix.shop.domain.store.money.unit.Money;
import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.domain.store.product.unit.Unit;
import com.selranix.shop.domain.store.transaction.supplier.Producer;
import com.selranix.shop.domain.store.transaction.supplier.Provider;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(indexes = {@Index(name = "serviceNameIndex", columnList = "name")})
@JsonIgnoreProperties({"buyProduct", "category", "producer", "provider", "order_product"})
public class Service extends ProductData {

    private double sale;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "category_id", nullable = true)
    private Category category;

    // With property access, the persistence provider reads and writes producer, provider, money
    // and unit through their getters and setters instead of the fields, so any logic added to
    // those accessors runs on every load and flush.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "producer_id")
    @Access(AccessType.PROPERTY)
    private Producer producer;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "provider_id")
    @Access(AccessType.PROPERTY)
    private Provider provider;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "money_id")
    @Access(AccessType.PROPERTY)
    private Money money;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "unit_id")
    @Access(AccessType.PROPERTY)
    private Unit unit;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "order_product_id", nullable = true)
    private OrderProduct order_product;

    // Media owns this link through its product attribute. With cascade ALL, persisting, merging or
    // removing a Service does the same to every Media in the set. The set starts empty, so a new
    // Service can add media without a null check.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "product", cascade = CascadeType.ALL)
    private Set<Media> medias = new HashSet<>();

    // Sets only the inherited purchase_price and the currency, so sale stays 0.0 until setSale is
    // called.
    public Service(Money money, double purchase_price) {
        this.purchase_price = purchase_price;
        this.money = money;
    }

    // Takes the sale value first, and that order is the only thing telling it apart from the
    // constructor above, since both take a double and a Money.
    public Service(double sale, Money money) {
        this.sale = sale;
        this.purchase_price = purchase_price;
        this.money = money;
    }

    public double getSale() {
        return sale;
    }

    public Category getCategory() {
        return category;
    }

    public Producer getProducer() {
        return producer;
    }

    public Provider getProvider() {
        return provider;
    }

    public Money getMoney() {
        return money;
    }

    public Unit getUnit() {
        return unit;
    }

    public OrderProduct getOrder_product() {
        return order_product;
    }

    public Set<Media> getMedias() {
        return medias;
    }

    public void setSale(final double sale) {
        this.sale = sale;
    }

    public void setCategory(final Category category) {
        this.category = category;
    }

    public void setProducer(final Producer producer) {
        this.producer = producer;
    }

    public void setProvider(final Provider provider) {
        this.provider = provider;
    }

    public void setMoney(final Money money) {
        this.money = money;
    }

    public void setUnit(final Unit unit) {
        this.unit = unit;
    }

    public void setOrder_product(final OrderProduct order_product) {
        this.order_product = order_product;
    }

    public void setMedias(final Set<Media> medias) {
        this.medias = medias;
    }

    // The no-argument constructor lets JPA and Jackson create an instance before filling its
    // fields.
    public Service() {
    }

    // Assigns every field this class declares but none inherited from ProductData, so
    // purchase_price keeps its default. Passing null for medias replaces the empty set with null.
    public Service(final double sale, final Category category, final Producer producer, final Provider provider, final Money money, final Unit unit, final OrderProduct order_product, final Set<Media> medias) {
        this.sale = sale;
        this.category = category;
        this.producer = producer;
        this.provider = provider;
        this.money = money;
        this.unit = unit;
        this.order_product = order_product;
        this.medias = medias;
    }
}
