/*
 * Returns a map from each key in OrderConstant.status to its message in the request locale, so
 * order statuses can be shown in the user's language.
 */
package com.selranix.shop.user.controller.lang;

import constant.OrderConstant;
import constant.Tool;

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
public class OrderLangRestController {
	@Autowired MessageSource messageSource;
	@GetMapping("/lang/order/status")
	public Map<String, String> demo(Locale locale) {					
				Map<String, String> map=new HashMap<String,String>();
				// Repeated keys in the constant collapse into one entry.
				for(String item : OrderConstant.status) {
					   map.put(item, messageSource.getMessage(item, null, locale));
				}		
				// The finished map is also printed to standard output as JSON through the shared
				// Gson instance.
				System.out.println(Tool.gson.toJson(map));

				return map;
			}
			
		
	
}
