/*
 * JPA entity for a product maker stored in the producer table. It holds the name, email, phone,
 * website, address, image URL, note and masothue, the Products that refer to it, and an optional
 * User. Products point at it through their producer field, and this class only exposes that
 * collection. No checks run here beyond the non-empty constraint on the name.
 */
package com.selranix.shop.domain.store.transaction.supplier;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.salesman.User;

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
import javax.validation.constraints.NotEmpty;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table (name = "producer", indexes = @Index (name = "producerNameIndex", columnList = "producerName"))
@JsonIgnoreProperties({"user"})
public class Producer {

	// Ids come from the custom generator class named in the strategy.
	@Column(name = "id")
	@Id
	@GeneratedValue(generator = "producer_id_generator")
	@GenericGenerator(name = "producer_id_generator",
			strategy = "com.selranix.shop.id.ProducerId")
	private long id;

	// Bean Validation rejects a null or zero-length producerName when the entity is validated; a
	// name made only of spaces still passes.
	@NotEmpty
	private String producerName;

	private String email;
	private String phone;
	private String website;
    
    // Stored as a large object so long notes are not limited by a default column length.
    @Lob
	private String note;
	
	private String masothue;

    // Inverse side of Product.producer, loaded lazily and accessed through getProducts and
    // setProducts. CascadeType.ALL carries saves and deletes to the products, so removing a
    // producer removes its products too. The set starts empty, so on a new instance getProducts
    // returns an empty set, not null, unless setProducts(null) is called.
    @Access ( AccessType.PROPERTY )
	@OneToMany(fetch= FetchType.LAZY, targetEntity=Product.class, mappedBy="producer", cascade = CascadeType.ALL)
	private Set<Product> products = new HashSet<>();
    
    // Optional user link through the nullable user_id column, fetched only on first access.
    @ManyToOne ( fetch = FetchType.LAZY )
    @JoinColumn(name = "user_id", nullable = true)
    private User user;
    
    private String address;

    private String imageUrl;

	public long getId() {
		return id;
	}

	public String getProducerName() {
		return producerName;
	}

	public String getEmail() {
		return email;
	}

	public String getPhone() {
		return phone;
	}

	public String getWebsite() {
		return website;
	}

	public String getNote() {
		return note;
	}

	public String getMasothue() {
		return masothue;
	}

	public Set<Product> getProducts() {
		return products;
	}

	public User getUser() {
		return user;
	}

	public String getAddress() {
		return address;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public void setProducerName(final String producerName) {
		this.producerName = producerName;
	}

	public void setEmail(final String email) {
		this.email = email;
	}

	public void setPhone(final String phone) {
		this.phone = phone;
	}

	public void setWebsite(final String website) {
		this.website = website;
	}

	public void setNote(final String note) {
		this.note = note;
	}

	public void setMasothue(final String masothue) {
		this.masothue = masothue;
	}

	public void setProducts(final Set<Product> products) {
		this.products = products;
	}

	public void setUser(final User user) {
		this.user = user;
	}

	public void setAddress(final String address) {
		this.address = address;
	}

	public void setImageUrl(final String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
