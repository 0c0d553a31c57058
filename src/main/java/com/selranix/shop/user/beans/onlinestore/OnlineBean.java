/*
 * Spring configuration that registers OnlineTemplateTool as a bean. It also receives the
 * default.user and resources.folder2 property values and an OnlineStoreRepository in
 * package-private fields.
 */
package com.selranix.shop.user.beans.onlinestore;

import com.selranix.shop.repository.onelinestore.OnlineStoreRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class OnlineBean {
	@Value("${default.user}")
	String username;

	@Value("${resources.folder2}")
	String resources;

	@Autowired
	OnlineStoreRepository onlineStoreRepository;

	/**
	 * The bean has Spring's default singleton scope, so the context holds one shared tool.
	 */
	@Bean
	OnlineTemplateTool onlineTemplateTool() {
		return new OnlineTemplateTool();
	}

}
