/*
 * Returns a map from each of twelve fixed settings message keys to its text in the request locale.
 * Spring resolves that locale and passes it in as the method argument.
 */
package com.selranix.shop.user.controller.lang;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.MessageSource;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/nha-ban-hang")
public class DemoLangRestController {
	@Autowired
	MessageSource messageSource;
	/**
	 * The result is cached in "lang.demo", keyed by the locale, which is the only argument. Each
	 * locale is therefore built once, and a key added to the array may not appear for a locale
	 * already in the cache.
	 */
	@Cacheable(value = "lang.demo")
	@GetMapping("/lang/demo")
	public Map<String, String> demo(Locale locale) {
		Map<String, String> map=new HashMap<String,String>();
		String[] array= {
		 "lang.setting.customize_lte",
		 "lang.setting.Header_Options",
		 "lang.setting.Sidebar_Options",
		 "lang.setting.Footer_Options",
		 "lang.setting.black_screen",
		 "lang.setting.fixed",
         "lang.setting.no_border",
         "lang.setting.collapsed",
         "lang.setting.nav_flat_style",
         "lang.setting.nav_legacy_style",
		 "lang.setting.nav_compact",
		 "lang.setting.nav_child_indent"		 
				};
		for(String item : array) {
			// Passing no arguments and no default means a key missing from the message source
			// makes getMessage throw NoSuchMessageException, and the request then fails.
			map.put(item, messageSource.getMessage(item, null, locale));
		}

		return map;
		}
		
}
