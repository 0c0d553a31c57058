/*
 * A JPA entity for an online store's settings: name, code, branding images, domain, contact
 * details, theme, language and SEO fields, plus the media it owns and a one-to-one User. It is
 * also indexed for Hibernate Search, with name and description as searchable fields, and the
 * database indexes name and code. The medias collection is the inverse side of Media.onlinestore,
 * so each Media must have its onlinestore set for the link to be stored.
 */
package com.selranix.shop.domain.app.online;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selranix.shop.domain.app.media.Media;
import com.selranix.shop.domain.store.salesman.User;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Index;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;

@Entity
@Table(name = "onlinestore")
@Indexed
@org.hibernate.annotations.Table(appliesTo = "onlinestore", indexes = @Index(name = "onlinestoreIndex", columnNames = {
		"name", "code" }))
@JsonIgnoreProperties("user")
public class OnlineStore {

	// The id comes from the custom generator class named below; because it is a primitive long, an
	// unsaved instance reads 0 rather than null.
	@Column(name = "id")
	@Id
	@GenericGenerator(
		    name = "onlinestore_id_my_generator",
		    strategy = "com.selranix.shop.id.OnlinestoreId"
		)
	@GeneratedValue(generator = "onlinestore_id_my_generator" )
	protected long id;

    // Bean Validation rejects a null or empty name wherever validation runs on this entity.
    @Column(name ="name" )
	@NotNull
	@NotEmpty
	@Field
	protected String name;

	protected String createdate;

	protected String code;

	@Column(name ="image" )
    protected String imageUrl;

    @Field
	@Column( name = "description", length = 500 )
    protected String description;

    // This field has no access modifier but is still persisted as a column; only its Java
    // visibility differs.
    String properties;

   // Cascade ALL carries persist, merge and remove from the store to its media. The set starts
   // empty, so after the no-arg constructor adding to it never hits null.
   @OneToMany( fetch = FetchType.LAZY, mappedBy = "onlinestore",cascade = CascadeType.ALL)
   private Set<Media> medias=new HashSet<>();
 
	// Only merge cascades to the User. The user_id column is owned here, and the user is hidden
	// from JSON by the class-level ignore list.
	@OneToOne(cascade = CascadeType.MERGE)
    @JoinColumn(name="user_id", referencedColumnName="id")
    private User user;
	
	private String domain;

	private String email;

	private String icon;

	private String logo;

	private String footer;

	private String theme;
    
	// Defaults to "vi" for instances made with the no-arg constructor; the full constructor
	// overwrites it with whatever is passed, including null.
	private String language="vi";
	
	private String seourl;
	private String chatDomain;
	
	private String hotline;
	public long getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getCreatedate() {
		return createdate;
	}
	public String getCode() {
		return code;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public String getDescription() {
		return description;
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
	public String getDomain() {
		return domain;
	}
	public String getEmail() {
		return email;
	}
	public String getIcon() {
		return icon;
	}
	public String getLogo() {
		return logo;
	}
	public String getFooter() {
		return footer;
	}
	public String getTheme() {
		return theme;
	}
	public String getLanguage() {
		return language;
	}
	public String getSeourl() {
		return seourl;
	}
	public String getChatDomain() {
		return chatDomain;
	}
	public String getHotline() {
		return hotline;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setProperties(String properties) {
		this.properties = properties;
	}
	// Replaces the set reference outright rather than adding to the existing set.
	public void setMedias(Set<Media> medias) {
		this.medias = medias;
	}
	
	public void setUser(User user) {
		this.user = user;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setFooter(String footer) {
		this.footer = footer;
	}
	public void setTheme(String theme) {
		this.theme = theme;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public void setSeourl(String seourl) {
		this.seourl = seourl;
	}
	public void setChatDomain(String chatDomain) {
		this.chatDomain = chatDomain;
	}
	public void setHotline(String hotline) {
		this.hotline = hotline;
	}
	public OnlineStore() {
		super();
	}
	// Assigns every field from its argument with no checks, so a null medias here leaves the
	// collection null, unlike the no-arg constructor.
	public OnlineStore(long id, String name, String createdate, String code, String imageUrl, String description,
			String properties, Set<Media> medias, User user, String domain, String email, String icon, String logo,
			String footer, String theme, String language, String seourl, String chatDomain, String hotline) {
		super();
		this.id = id;
		this.name = name;
		this.createdate = createdate;
		this.code = code;
		this.imageUrl = imageUrl;
		this.description = description;
		this.properties = properties;
		this.medias = medias;
		this.user = user;
		this.domain = domain;
		this.email = email;
		this.icon = icon;
		this.logo = logo;
		this.footer = footer;
		this.theme = theme;
		this.language = language;
		this.seourl = seourl;
		this.chatDomain = chatDomain;
		this.hotline = hotline;
	}
}
