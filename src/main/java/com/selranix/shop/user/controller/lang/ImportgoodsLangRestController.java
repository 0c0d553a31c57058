/*
 * Returns a map from each key in ImportGoodsConstant.status to its message in the request locale,
 * so a client can label import-goods statuses in the user's language.
 */
package com.selranix.shop.user.controller.lang;

import constant.ImportGoodsConstant;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/nha-ban-hang")
public class ImportgoodsLangRestController {
	@Autowired
	MessageSource messageSource;
	
	@GetMapping("/lang/importgoods/status")
	public Map<String, String> demo(Locale locale) {			
		Map<String, String> map=new HashMap<String,String>();
		// Repeated keys in the constant collapse into one map entry, and an empty constant gives
		// an empty map.
		for(String item : ImportGoodsConstant.status) {
			map.put(item, messageSource.getMessage(item, null, locale));
		}
		
		return map;
	}

}
