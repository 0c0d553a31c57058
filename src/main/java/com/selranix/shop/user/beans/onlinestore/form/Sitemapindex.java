/*
 * Root element of a sitemap index in the sitemaps.org namespace. Each Sitemap passed to addUrl is
 * written as one sitemap child, in the order it was added.
 */
package com.selranix.shop.user.beans.onlinestore.form;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * With NONE access only annotated members are mapped, so getSitemaps adds no second element.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "sitemapindex", namespace = "http://www.sitemaps.org/schemas/sitemap/0.9")
public class Sitemapindex {

	@XmlElement(name = "sitemap")
	private List<Sitemap> sitemaps = new ArrayList<>();

	public void addUrl(Sitemap sitemap) {
		sitemaps.add(sitemap);
	}

	public List<Sitemap> getSitemaps() {
		return sitemaps;
	}

}
