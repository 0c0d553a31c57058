/*
 * Maps the pageparent table as data only, with no logic: a folder row may point to one user and is
 * the inverse side of the pages that point to it.
 */
package com.selranix.shop.domain.app.folder;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selranix.shop.domain.app.app.Page;
import com.selranix.shop.domain.store.salesman.User;

import java.util.Set;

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

import org.hibernate.annotations.GenericGenerator;

/**
 * A folder of pages; its path is the first URL segment of each page in it. Gson fills it from
 * PageParentForm, so the scalar field names must match that form.
 */
@Entity
@Table(name = "pageparent")
@JsonIgnoreProperties({ "user", "pages", "hibernateLazyInitializer", "handler" })
public class PageParent {

	// The id comes from the PageparentId generator, so an unsaved folder reads 0.
	@Column(name = "id")
	@Id
	@GeneratedValue(generator = "pageparent_id_generator")
	@GenericGenerator(name = "pageparent_id_generator", strategy = "com.selranix.shop.id.PageparentId")
	private long id;

	private String name;

	private String path;

	private String note;

	// Mapped as a large object, so long content is not held to a normal string column length.
	@Lob
	private String content;

	// This is the owning side of user_id, nullable and lazy. It is left out of JSON, so
	// serialising a folder never loads it.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "user_id", nullable = true)
	private User user;

	// Page owns pageparent_id.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "pageParent")
	private Set<Page> pages;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public String getNote() {
		return note;
	}

	public String getContent() {
		return content;
	}

	public User getUser() {
		return user;
	}

	// Lazy: the set can be read only while the loading session is open, unless it was initialised
	// earlier.
	public Set<Page> getPages() {
		return pages;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setPath(final String path) {
		this.path = path;
	}

	public void setNote(final String note) {
		this.note = note;
	}

	public void setContent(final String content) {
		this.content = content;
	}

	public void setUser(final User user) {
		this.user = user;
	}

	// Replacing this set writes nothing, because Page holds pageparent_id and there is no cascade.
	// Set each page's own pageParent instead.
	public void setPages(final Set<Page> pages) {
		this.pages = pages;
	}
}
