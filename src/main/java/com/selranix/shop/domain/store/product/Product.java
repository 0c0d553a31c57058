/*
 * JPA entity for one row of the product table, holding price and stock figures, expiry and
 * warranty settings, view and search counters, and links to category, producer, provider, money,
 * unit, owning user and media. Hibernate Search indexes name, detail, code and description, and
 * also takes in the user's indexed fields through embedding. Jackson output leaves out the lazy
 * user, buyProduct, category, producer, provider and medias relations. Buy lines, sale lines,
 * curates and media point back to the product through their own product field, and every operation
 * on a product cascades to them. Apart from expiredString, the methods are plain accessors, and
 * each of the five constructors fills a different set of fields while the rest keep their field
 * defaults.
 */
package com.selranix.shop.domain.store.product;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selranix.shop.domain.app.media.Media;
import com.selranix.shop.domain.store.money.unit.Money;
import com.selranix.shop.domain.store.product.unit.Unit;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.domain.store.transaction.customers.Saleproduct;
import com.selranix.shop.domain.store.transaction.supplier.Buyproduct;
import com.selranix.shop.domain.store.transaction.supplier.Producer;
import com.selranix.shop.domain.store.transaction.supplier.Provider;

import datetime.JavaTool;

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
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Index;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Table(name = "product")
@org.hibernate.annotations.Table(appliesTo = "product", indexes = {
@Index(name = "productNameIndex", columnNames = {"name", "code"})
        })
@Indexed
@JsonIgnoreProperties(value = {"user", "buyProduct", "category", "producer", "provider", "order_product", "medias", "product"})
public class Product {
    
    // The id is assigned on persist by the generator class com.selranix.shop.id.ProductId. ProductData
    // uses the same generator name and class.
    @Column(name = "id")
    @Id
    @GenericGenerator(name = "product_id_my_generator", strategy = "com.selranix.shop.id.ProductId")
    @GeneratedValue(generator = "product_id_my_generator")
    protected long id;
    
    // When Bean Validation runs, for example on persist, it rejects a null or zero-length name. A
    // name made only of spaces still passes @NotEmpty.
    @Column(name = "name")
    @Field
    @NotNull
    @NotEmpty
    protected String name;
    
    // createdate, createTime, updateTime, locale and the other unannotated fields are still
    // persisted, because JPA maps every non-transient field by default and uses the field name as
    // the column.
    protected String createdate;
    
    protected Long createTime;
    
    protected Long updateTime;
    
    private String locale;
    
    @Column(name = "image")
    protected String imageUrl;
    
    @Column
    protected double purchase_price;
    
    @Column
    protected double sold_price;
    
    @Column
    protected double sold_price2;
    
    // New objects start at 10.0. The wide constructor and the setter overwrite it with whatever is
    // passed, including null, so getLimit_sold_price2 can return null and unboxing that value
    // throws.
    private Double limit_sold_price2 = 10.0;
    
    // @Lob gives detail a large-object column, and @Field makes its text searchable.
    @Field
    @Lob
    protected String detail;
    
    // -1 means no expiry value. expiredString treats any value at or below zero as unset.
    protected long expired = -1;
    
    @Column
    protected long number_of_orders;
    
    @Column
    protected boolean export;
    
    protected double fee;
    
    protected boolean checkExpire = false;
    
    // The unique constraint makes a save fail when another row already holds the same code. code
    // also feeds the composite productNameIndex and the search index.
    @Field
    @Column(unique = true)
    protected String code;
    
    // The column allows 500 characters, so a longer description does not fit it.
    @Field
    @Column(name = "description", length = 500)
    protected String description;
    
    protected double limitValue;
    
    protected double buy;
    
    protected double sale;
    
    protected double error;
    
    protected double lostgoods;
    
    protected double returnproduct;
    
    protected boolean quickorder = false;

    //relationship
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "category_id", nullable = true)
    private Category category;

    // With property access, Hibernate reads and writes producer through getProducer and
    // setProducer, so renaming or changing those methods changes the mapping. The same applies to
    // provider and unit.
    @Access(AccessType.PROPERTY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "producer_id")
    private Producer producer;

    @Access(AccessType.PROPERTY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "provider_id")
    private Provider provider;
    
    // Marked for Hibernate's second-level cache in region product-money with read-write
    // concurrency. unit and medias use their own regions.
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "product-money")
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "money_id")
    private Money money;
    
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "product-unit")
    @Access(AccessType.PROPERTY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "unit_id")
    private Unit unit;
    
    // This is the inverse side: the foreign key comes from Buyproduct's product field, so adding
    // to this set alone writes no link. CascadeType.ALL carries persist, merge and remove to every
    // element, so removing the product also deletes them. The same holds for saleproducts and
    // curates.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "product", cascade = CascadeType.ALL)
    private Set<Buyproduct> buyProduct;
    
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "product", cascade = CascadeType.ALL)
    private Set<Saleproduct> saleproducts;
    
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "product", cascade = CascadeType.ALL)
    private Set<Curate> curates;
    
    // Package-private and unannotated, so it is still persisted as a column named properties and
    // code in this package can set it directly.
    String properties;

    //media
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "product-medias")
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "product", cascade = CascadeType.ALL)
    private Set<Media> medias = new HashSet<>();

    // @IndexedEmbedded copies the user's indexed fields into this product's search document. The
    // join column allows null, so a product can exist without a user.
    @IndexedEmbedded
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_id", nullable = true)
    private User user;

    private boolean publicity;

    private boolean checkedpired = false;
    
    private boolean warranty = false;
    private double warrantyDUration;
    private String warrantyTimeUnit;

    // viewed and countsearch start at 0 on new objects. Their setters and the wide constructor
    // accept null, which replaces that zero.
    private Long viewed = (long) 0;

    private Long countsearch = (long)0;

    // Whether ordering this product needs a time. Null on rows saved before it existed.
    private Boolean requireTime;
    
    // Fills only buy, purchase_price and money. Every other field keeps its default, for example
    // id 0, name null and expired -1.
    public Product(double buy, double purchase_price, Money money) {
        this.buy = buy;
        this.purchase_price = purchase_price;
        this.money = money;
    }

    // Sets only sale and money, and every other field keeps its default.
    public Product(double sale, Money money) {
        this.sale = sale;
        this.money = money;
    }

    // The arguments run id, createdate, then name, which differs from the field order, and
    // moneyUnit is stored in money. Fields not listed keep their defaults.
    public Product(long id, String createdate, String name, double buy, double purchase_price, Set<Saleproduct> saleproducts, double sold_price, Money moneyUnit) {
        this.id = id;
        this.createdate = createdate;
        this.name = name;
        this.buy = buy;
        this.purchase_price = purchase_price;
        this.saleproducts = saleproducts;
        this.sold_price = sold_price;
        this.money = moneyUnit;
    }

    // Calls JavaTool.longToString(expired) only for a positive value. The default -1 and 0 both
    // give an empty string, never null.
    public String expiredString() {
        if (this.expired > 0) {
            return JavaTool.longToString(this.expired);
        }
        return "";
    }
    public void setId(final long id) {
		this.id = id;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setCreatedate(final String createdate) {
		this.createdate = createdate;
	}

	public void setCreateTime(final Long createTime) {
		this.createTime = createTime;
	}

	public void setUpdateTime(final Long updateTime) {
		this.updateTime = updateTime;
	}

	public void setLocale(final String locale) {
		this.locale = locale;
	}

	public void setImageUrl(final String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setPurchase_price(final double purchase_price) {
		this.purchase_price = purchase_price;
	}

	public void setSold_price(final double sold_price) {
		this.sold_price = sold_price;
	}

	public void setSold_price2(final double sold_price2) {
		this.sold_price2 = sold_price2;
	}

	// Accepts null, which replaces the 10.0 default.
	public void setLimit_sold_price2(final Double limit_sold_price2) {
		this.limit_sold_price2 = limit_sold_price2;
	}

	public void setDetail(final String detail) {
		this.detail = detail;
	}

	// Any value at or below zero makes expiredString return an empty string.
	public void setExpired(final long expired) {
		this.expired = expired;
	}

	public void setNumber_of_orders(final long number_of_orders) {
		this.number_of_orders = number_of_orders;
	}

	public void setExport(final boolean export) {
		this.export = export;
	}

	public void setFee(final double fee) {
		this.fee = fee;
	}

	public void setCheckExpire(final boolean checkExpire) {
		this.checkExpire = checkExpire;
	}

	public void setCode(final String code) {
		this.code = code;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public void setLimitValue(final double limitValue) {
		this.limitValue = limitValue;
	}

	public void setBuy(final double buy) {
		this.buy = buy;
	}

	public void setSale(final double sale) {
		this.sale = sale;
	}

	public void setError(final double error) {
		this.error = error;
	}

	public void setLostgoods(final double lostgoods) {
		this.lostgoods = lostgoods;
	}

	public void setReturnproduct(final double returnproduct) {
		this.returnproduct = returnproduct;
	}

	public void setQuickorder(final boolean quickorder) {
		this.quickorder = quickorder;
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

	// Replaces the set reference Hibernate tracks, but links are still written only from each
	// Buyproduct's product field.
	public void setBuyProduct(final Set<Buyproduct> buyProduct) {
		this.buyProduct = buyProduct;
	}

	public void setSaleproducts(final Set<Saleproduct> saleproducts) {
		this.saleproducts = saleproducts;
	}

	public void setCurates(final Set<Curate> curates) {
		this.curates = curates;
	}

	public void setProperties(final String properties) {
		this.properties = properties;
	}

	public void setMedias(final Set<Media> medias) {
		this.medias = medias;
	}

	public void setUser(final User user) {
		this.user = user;
	}

	public void setPublicity(final boolean publicity) {
		this.publicity = publicity;
	}

	public void setCheckedpired(final boolean checkedpired) {
		this.checkedpired = checkedpired;
	}

	public void setWarranty(final boolean warranty) {
		this.warranty = warranty;
	}

	public void setWarrantyDUration(final double warrantyDUration) {
		this.warrantyDUration = warrantyDUration;
	}

	public void setWarrantyTimeUnit(final String warrantyTimeUnit) {
		this.warrantyTimeUnit = warrantyTimeUnit;
	}

	public void setViewed(final Long viewed) {
		this.viewed = viewed;
	}

	public void setCountsearch(final Long countsearch) {
		this.countsearch = countsearch;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCreatedate() {
		return createdate;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public Long getUpdateTime() {
		return updateTime;
	}

	public String getLocale() {
		return locale;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public double getPurchase_price() {
		return purchase_price;
	}

	public double getSold_price() {
		return sold_price;
	}

	public double getSold_price2() {
		return sold_price2;
	}

	public Double getLimit_sold_price2() {
		return limit_sold_price2;
	}

	public String getDetail() {
		return detail;
	}

	public long getExpired() {
		return expired;
	}

	public long getNumber_of_orders() {
		return number_of_orders;
	}

	public boolean isExport() {
		return export;
	}

	public double getFee() {
		return fee;
	}

	public boolean isCheckExpire() {
		return checkExpire;
	}

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	public double getLimitValue() {
		return limitValue;
	}

	public double getBuy() {
		return buy;
	}

	public double getSale() {
		return sale;
	}

	public double getError() {
		return error;
	}

	public double getLostgoods() {
		return lostgoods;
	}

	public double getReturnproduct() {
		return returnproduct;
	}

	public boolean isQuickorder() {
		return quickorder;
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

	public Set<Buyproduct> getBuyProduct() {
		return buyProduct;
	}

	public Set<Saleproduct> getSaleproducts() {
		return saleproducts;
	}

	public Set<Curate> getCurates() {
		return curates;
	}

	public String getProperties() {
		return properties;
	}

	public Set<Media> getMedias() {
		return medias;
	}

	public User getUser() {
		return user;
	}

	public boolean isPublicity() {
		return publicity;
	}

	public boolean isCheckedpired() {
		return checkedpired;
	}

	public boolean isWarranty() {
		return warranty;
	}

	public double getWarrantyDUration() {
		return warrantyDUration;
	}

	public String getWarrantyTimeUnit() {
		return warrantyTimeUnit;
	}

	public Long getViewed() {
		return viewed;
	}

	public Long getCountsearch() {
		return countsearch;
	}

	public Boolean getRequireTime() {
		return requireTime;
	}

	public void setRequireTime(final Boolean requireTime) {
		this.requireTime = requireTime;
	}

	// JPA needs this no-argument constructor to build loaded rows. Field initializers still run,
	// so expired is -1, limit_sold_price2 is 10.0, medias is an empty set and viewed and
	// countsearch are 0, while buyProduct, saleproducts and curates stay null.
	public Product() {
    }

    // Sets every field except requireTime, which stays null. Values are assigned as given, so a
    // null limit_sold_price2, viewed or countsearch replaces its default, and each passed set is
    // stored by reference rather than copied.
    public Product(final long id, final String name, final String createdate, final Long createTime, final Long updateTime, final String locale, final String imageUrl, final double purchase_price, final double sold_price, final double sold_price2, final Double limit_sold_price2, final String detail, final long expired, final long number_of_orders, final boolean export, final double fee, final boolean checkExpire, final String code, final String description, final double limitValue, final double buy, final double sale, final double error, final double lostgoods, final double returnproduct, final boolean quickorder, final Category category, final Producer producer, final Provider provider, final Money money, final Unit unit, final Set<Buyproduct> buyProduct, final Set<Saleproduct> saleproducts, final Set<Curate> curates, final String properties, final Set<Media> medias, final User user, final boolean publicity, final boolean checkedpired, final boolean warranty, final double warrantyDUration, final String warrantyTimeUnit, final Long viewed, final Long countsearch) {
        this.id = id;
        this.name = name;
        this.createdate = createdate;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.locale = locale;
        this.imageUrl = imageUrl;
        this.purchase_price = purchase_price;
        this.sold_price = sold_price;
        this.sold_price2 = sold_price2;
        this.limit_sold_price2 = limit_sold_price2;
        this.detail = detail;
        this.expired = expired;
        this.number_of_orders = number_of_orders;
        this.export = export;
        this.fee = fee;
        this.checkExpire = checkExpire;
        this.code = code;
        this.description = description;
        this.limitValue = limitValue;
        this.buy = buy;
        this.sale = sale;
        this.error = error;
        this.lostgoods = lostgoods;
        this.returnproduct = returnproduct;
        this.quickorder = quickorder;
        this.category = category;
        this.producer = producer;
        this.provider = provider;
        this.money = money;
        this.unit = unit;
        this.buyProduct = buyProduct;
        this.saleproducts = saleproducts;
        this.curates = curates;
        this.properties = properties;
        this.medias = medias;
        this.user = user;
        this.publicity = publicity;
        this.checkedpired = checkedpired;
        this.warranty = warranty;
        this.warrantyDUration = warrantyDUration;
        this.warrantyTimeUnit = warrantyTimeUnit;
        this.viewed = viewed;
        this.countsearch = countsearch;
    }
}
