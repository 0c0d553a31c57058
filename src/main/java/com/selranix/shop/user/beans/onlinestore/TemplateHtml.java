/*
 * Plain mutable pair of a template string and its description. Both are null until set, and each
 * has one getter and one setter.
 */
package com.selranix.shop.user.beans.onlinestore;

public class TemplateHtml {
	private String template;
	private String description;
	

	public String getTemplate() {
		return template;
	}

	public String getDescription() {
		return description;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	
}
