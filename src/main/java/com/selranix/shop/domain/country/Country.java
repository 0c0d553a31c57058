/*
 * A plain JPA entity for one country record, holding a locale name, a display name, a language,
 * code pages and a language group, with a getter and setter for each.
 */
package com.selranix.shop.domain.country;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class Country {

	/**
	 * The database assigns the id through an identity column on insert, so a new Country reads 0
	 * until it is persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private long id;

    private String locale_name;

    private String name;

    private String language;

    private String ascii_code_pages;

    private String language_group;
    
	public long getId() {
		return id;
	}
	public String getLocale_name() {
		return locale_name;
	}
	public String getName() {
		return name;
	}
	public String getLanguage() {
		return language;
	}
	public String getAscii_code_pages() {
		return ascii_code_pages;
	}
	public String getLanguage_group() {
		return language_group;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setLocale_name(String locale_name) {
		this.locale_name = locale_name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public void setAscii_code_pages(String ascii_code_pages) {
		this.ascii_code_pages = ascii_code_pages;
	}
	public void setLanguage_group(String language_group) {
		this.language_group = language_group;
	}
    
}
