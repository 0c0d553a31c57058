/*
 * Looks up a customer area by code among the default user's data and replies in plain text with a
 * hand-built JSON object holding the area's operation id and name; an unknown code gives an empty
 * body.
 */
package com.selranix.shop.user.controller.customerarea;

import com.selranix.shop.admin.service.customerarea.CustomerAreaService;
import com.selranix.shop.domain.store.transaction.customers.CustomerArea;

import constant.Tool;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "")
public class OperationDataController {
	@Value("${default.user}")
	private String defaultUser;
	@Autowired
	CustomerAreaService customerAreaService;

	@GetMapping(value = "/dinh-vi", produces = "text/plain;charset=UTF-8")
	public String String(@RequestParam String code) {
		Optional<CustomerArea> op = customerAreaService.findByCode(defaultUser, code);
		if (op.isPresent()) {
			CustomerArea c = op.get();
			// Gson quotes and escapes the name, while the id is appended as is; for example, id 5
			// and name A1 give {"id":5,"detect":"A1"}.
			return "{\"id\":" + c.getOperation().getId() + ",\"detect\":" + Tool.gson.toJson(c.getName()) + "}";
		}
		return "";

	}
}
