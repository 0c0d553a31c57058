/*
 * Looks up a localized message by key through Spring's MessageSource, with no message arguments.
 */
package com.selranix.shop.user.service.common;

import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

@Service
public class LanguageService {
	
	@Autowired MessageSource messageSource;
	
	public String out(String item, Locale locale) {
		try {
			return messageSource.getMessage(item, null, locale);
		} catch(Exception exc) {
			// Any lookup failure, such as an unknown key, yields an empty string instead of an
			// exception.
			return "";
		}
	}
}
