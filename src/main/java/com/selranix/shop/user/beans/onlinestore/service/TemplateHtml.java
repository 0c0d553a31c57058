/*
 * Holds one entry of a theme's description.json as Gson fills it: the template text that
 * ThemeService returns and its description.
 */
package com.selranix.shop.user.beans.onlinestore.service;

public class TemplateHtml {
	private String template;
	private String description;
	
	public  TemplateHtml() {
		
	}
	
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
