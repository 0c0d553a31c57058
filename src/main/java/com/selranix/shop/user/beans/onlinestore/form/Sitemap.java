/*
 * JAXB-mapped sitemap entry holding a location, a priority and a last-modified date, with static
 * helpers that format a day as yyyy-MM-dd for lastmod.
 */
package com.selranix.shop.user.beans.onlinestore.form;

import java.sql.Date;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "sitemap")
public class Sitemap {

	@XmlElement
	private String loc;

	@XmlElement
	private String lastmod;

	@XmlElement
	private String priority;

	public Sitemap() {

	}

	/**
	 * The priority is stored as the string the enum's getValue returns, which is the form written
	 * to XML.
	 */
	public Sitemap(String loc, XmlUrl.Priority p, String lastmod) {
		this.loc = loc;
		this.priority = p.getValue();
		this.lastmod = lastmod;
	}

	private void setLastmod(String lastmod) {
		this.lastmod = lastmod;
	}

	public String getLoc() {
		return loc;
	}

	public String getPriority() {
		return priority;
	}

	public String getLastmod() {
		return lastmod;
	}

	/**
	 * Treats now as epoch milliseconds and takes the calendar day in the JVM default time zone,
	 * dropping the time of day; for example, 0 gives 1970-01-01 in UTC.
	 */
	public static String getDateTime(long now) {
		Date d = new Date(now);
		LocalDate local = d.toLocalDate();
		return local.format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd"));
	}

	public static String getDateTime() {
		return LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd"));
	}

}
