/*
 * Holds the settings of one online store as plain strings plus a list of file ids. The class has
 * no validation annotations, so any value, including null, is accepted.
 */
package validate;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the online store; files holds the ids of uploaded media.
 */
public class OnlineStoreForm {

	/**
	 * A primitive long that reads 0 when unset.
	 */
	private long id;
	/**
	 * code, icon, logo, domain, seourl and chatDomain are free strings, and nothing here checks
	 * their format or uniqueness.
	 */
	private String code;
	private String icon;
	private String logo;
	private String hotline;
	private String name;
	private String email;
	private String domain;
	private String theme;
	/**
	 * theme and language are stored as given, with no check against a known list.
	 */
	private String language;
	private String seourl;
	private String description;
	private String footer;
	private String chatDomain;
	/**
	 * Starts as an empty list, so getFiles returns a usable list even when no files were sent.
	 * setFiles replaces it with whatever reference it is given, including null.
	 */
	private List<Long> files = new ArrayList<>();

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getHotline() {
		return hotline;
	}

	public void setHotline(String hotline) {
		this.hotline = hotline;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getSeourl() {
		return seourl;
	}

	public void setSeourl(String seourl) {
		this.seourl = seourl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFooter() {
		return footer;
	}

	public void setFooter(String footer) {
		this.footer = footer;
	}

	public String getChatDomain() {
		return chatDomain;
	}

	public void setChatDomain(String chatDomain) {
		this.chatDomain = chatDomain;
	}

	public List<Long> getFiles() {
		return files;
	}

	public void setFiles(List<Long> files) {
		this.files = files;
	}
}
