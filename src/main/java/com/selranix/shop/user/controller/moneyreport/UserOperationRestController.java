/*
 * Returns the list produced by operationService.findAllName, unchanged, as JSON at GET
 * /co-so-kinh-doanh-json.
 */
package com.selranix.shop.user.controller.moneyreport;

import com.selranix.shop.admin.service.operation.OperationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/co-so-kinh-doanh-json")
public class UserOperationRestController {
	@Autowired
	OperationService operationService;
	/**
	 * The empty path makes the class-level path itself the endpoint.
	 */
	@GetMapping("")
	public List<Object> nhaphang() {
		return operationService.findAllName();
	}

	
}
