package com.selranix.shop.user.beans.onlinestore.form;

/**
 * Short view of a page (id, title, alias, image) built by a JPQL constructor expression.
 */
public class PageData {

	private Long id;
	private String title;
	private String alias;
	private String imageUrl;

	public PageData() {
	}

	public PageData(Long id, String title, String alias, String imageUrl) {
		this.id = id;
		this.title = title;
		this.alias = alias;
		this.imageUrl = imageUrl;
	}

	public Long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getAlias() {
		return alias;
	}

	public String getImageUrl() {
		return imageUrl;
	}

}
