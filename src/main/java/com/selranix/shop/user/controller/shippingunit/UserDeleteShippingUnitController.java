/*
 * Maps GET routes that remove shipping units through DeleteShippingUnitService: by one id, by a
 * list of ids, all units, or all units with their data. Each route ends with a redirect to the
 * list page, so the browser reloads the list afterwards.
 */
package com.selranix.shop.user.controller.shippingunit;

import com.selranix.shop.user.service.shippingunit.DeleteShippingUnitService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping({"/don-vi-van-chuyen"})
public class UserDeleteShippingUnitController {
	@Autowired DeleteShippingUnitService deleteShippingUnitService;
	
	@GetMapping("/xoa")
	public String deleteId(@RequestParam(required = true) long id) {
		deleteShippingUnitService.deleteId(id);
		return "redirect:/don-vi-van-chuyen";
	}
	@GetMapping("/xoa-nhieu")
	public String deleteIds(@RequestParam(required = true) List<Long> ids) {
		deleteShippingUnitService.deleteIds(ids);
		return "redirect:/don-vi-van-chuyen";
	}
	@GetMapping("/xoa-het")
	public String deleteAll() {
		deleteShippingUnitService.deleteAll();
		return "redirect:/don-vi-van-chuyen";
	}
	@GetMapping("/xoa-het-du-lieu")
	public String deleteAllWithData() {
		deleteShippingUnitService.deleteAllWithData();
		return "redirect:/don-vi-van-chuyen";
	}
}
