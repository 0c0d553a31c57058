/*
 * Root urlset element of a sitemap in the sitemaps.org namespace. JAXB writes each XmlUrl given to
 * addUrl as one url child, in insertion order.
 */
package com.selranix.shop.user.beans.onlinestore.form;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "urlset", namespace = "http://www.sitemaps.org/schemas/sitemap/0.9")
public class XmlUrlSet {

	@XmlElement(name = "url")
	private List<XmlUrl> xmlUrls = new ArrayList<>();

	public void addUrl(XmlUrl xmlUrl) {
		xmlUrls.add(xmlUrl);
	}

	/**
	 * Returns the live list, so adding to it also changes what is written.
	 */
	public List<XmlUrl> getXmlUrls() {
		return xmlUrls;
	}

}
