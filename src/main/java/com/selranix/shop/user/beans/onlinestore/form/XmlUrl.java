/*
 * One url entry of a sitemap, with loc, lastmod and priority written as child elements, plus
 * static helpers that format a date as yyyy-MM-dd for lastmod.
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
@XmlRootElement(name = "url")
public class XmlUrl {

	/**
	 * Each constant holds the decimal string written into the priority element: HIGH gives "1.0",
	 * MEDIUM "0.5".
	 */
	public enum Priority {
		HIGH("1.0"), MEDIUM("0.5");

		private String value;

		Priority(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	@XmlElement
	private String loc;

	@XmlElement
	private String lastmod;

	@XmlElement
	private String priority;

	public XmlUrl() {

	}

	/**
	 * p must not be null, since its value is read here.
	 */
	public XmlUrl(String loc, Priority p, String lastmod) {
		this.loc = loc;
		this.priority = p.getValue();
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
	 * Goes through java.sql.Date, so the day is taken in the JVM's default time zone; for example,
	 * 0 gives "1970-01-01" in a UTC zone.
	 */
	public static String getDateTime(long now) {
		Date d = new Date(now);
		LocalDate local = d.toLocalDate();
		return local.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
	}

	/**
	 * Today's date in the default time zone, in the same pattern.
	 */
	public static String getDateTime() {
		return LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
	}

}
