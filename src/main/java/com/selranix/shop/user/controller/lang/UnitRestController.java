/*
 * Returns the display name of every stored unit, mapped to its message in the request locale. Each
 * unit's display name therefore also serves as its message key.
 */
package com.selranix.shop.user.controller.lang;

import com.selranix.shop.domain.store.product.unit.Unit;
import com.selranix.shop.repository.unit.UnitRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/v1")
public class UnitRestController {
	@Autowired
	UnitRepository unitRepository;
	@Autowired
	MessageSource messageSource;

	@GetMapping("/units")
	public Map<String, String> mapUnit(Locale locale) {
		Map<String, String> map = new HashMap<>();
		// The cast assumes findAll yields a List. Units that share a display name collapse into
		// one entry.
		List<Unit> list = (List<Unit>) unitRepository.findAll();
		for (Unit item : list) {
			// A display name with no matching message makes getMessage throw, so one bad unit
			// fails the whole response.
			String e = messageSource.getMessage(item.getDisplayName(), null, locale);
			map.put(item.getDisplayName(), e);
		}
		return map;
	}


}
