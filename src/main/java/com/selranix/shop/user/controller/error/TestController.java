/*
 * Maps GET /test to the view named test, with no model data.
 */
package com.selranix.shop.user.controller.error;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;

@Controller
public class TestController {

	@GetMapping(value = "/test")
	public String get() {
		return "test";
	}
}
