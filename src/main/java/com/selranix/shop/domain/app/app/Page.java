/*
 * JPA entity for the store's pages and blog posts, stored in table "page". It points to its
 * folder, a PageParent loaded by the ManyToOne default, and to its owner User, which is lazy. It
 * also exposes the Media rows that link back to it. Long bodies go into LOB columns, and the
 * description column is capped at 500 characters.
 */
package com.selranix.shop.domain.app.app;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selranix.shop.domain.app.folder.PageParent;
import com.selranix.shop.domain.app.media.Media;
import com.selranix.shop.domain.store.salesman.User;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * A web page or blog post of the online store, shown at "/{pageParent.path}/{alias}". The user
 * and the medias are left out of JSON; the folder is loaded with the page.
 */
@Entity
@Table(name = "page")
@JsonIgnoreProperties({ "user", "medias", "hibernateLazyInitializer", "handler" })
public class Page {

	// A boxed Long, so an unsaved page has a null id; with IDENTITY the database assigns the value
	// on insert.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private String title;

	// The last URL segment: alias "about" inside a folder whose path is "info" is shown at
	// "/info/about".
	private String alias;

	// "Blog" or "Page".
	private String purpose;

	// "Public" pages are the only ones shown in the store.
	private String status;

	private String locale;

	private String imageUrl;

	@Column(length = 500)
	private String description;

	// @Lob maps content, and htmlBlock below, to large text columns, so they are not limited the
	// way the 500-character description is.
	@Lob
	private String content;

	@Lob
	private String htmlBlock;

	// Milliseconds since the epoch; updateTime 0 means never updated.
	private Long createTime;

	// Boxed like createTime, so besides the 0 described above it can also hold null on a row where
	// it was never set.
	private Long updateTime;

	@ManyToOne
	@JoinColumn(name = "pageparent_id", nullable = true)
	private PageParent pageParent;

	// Lazy and ignored by JSON, so serializing a page never loads its owner.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "user_id", nullable = true)
	private User user;

	// Media owns page_id.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "page")
	private Set<Media> medias;

	public Long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getAlias() {
		return alias;
	}

	public String getPurpose() {
		return purpose;
	}

	public String getStatus() {
		return status;
	}

	public String getLocale() {
		return locale;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getDescription() {
		return description;
	}

	public String getContent() {
		return content;
	}

	public String getHtmlBlock() {
		return htmlBlock;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public Long getUpdateTime() {
		return updateTime;
	}

	public PageParent getPageParent() {
		return pageParent;
	}

	public User getUser() {
		return user;
	}

	public Set<Media> getMedias() {
		return medias;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public void setAlias(final String alias) {
		this.alias = alias;
	}

	public void setPurpose(final String purpose) {
		this.purpose = purpose;
	}

	public void setStatus(final String status) {
		this.status = status;
	}

	public void setLocale(final String locale) {
		this.locale = locale;
	}

	public void setImageUrl(final String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public void setContent(final String content) {
		this.content = content;
	}

	public void setHtmlBlock(final String htmlBlock) {
		this.htmlBlock = htmlBlock;
	}

	public void setCreateTime(final Long createTime) {
		this.createTime = createTime;
	}

	public void setUpdateTime(final Long updateTime) {
		this.updateTime = updateTime;
	}

	public void setPageParent(final PageParent pageParent) {
		this.pageParent = pageParent;
	}

	public void setUser(final User user) {
		this.user = user;
	}

	// Changing this set alone writes nothing to the database. A link is stored by calling setPage
	// on the Media side, as MediaService.updateId does.
	public void setMedias(final Set<Media> medias) {
		this.medias = medias;
	}
}
