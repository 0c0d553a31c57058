/*
 * Shows one shipping unit's detail page. If the id is found, the model gets the entity, the paging
 * values and the countStatus results from the order and bill-of-lading services for that unit id.
 * Unknown ids redirect to the list.
 */
package com.selranix.shop.user.controller.shippingunit;

import com.selranix.shop.domain.store.transport.ShippingUnit;
import com.selranix.shop.user.service.billoflading.BillOfLadingService;
import com.selranix.shop.user.service.order.OrderService;
import com.selranix.shop.user.service.shippingunit.ShippingUnitService;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import validate.ShippingUnitForm;

@Controller
@RequestMapping({"/don-vi-van-chuyen"})
public class UserShippingUnitDetailController {
	@Autowired
	ShippingUnitService shippingUnitService;
	@Autowired
	OrderService orderService;
	@Autowired
	BillOfLadingService billOfLadingService;

	@GetMapping("/chi-tiet")
	public String loadForm(@RequestParam long id, ShippingUnitForm shippingUnitForm, Model model,
			@RequestParam(required = false, defaultValue = "0") Integer offset,
			@RequestParam(required = false, defaultValue = "100") Integer limit) {
		Optional<ShippingUnit> optional = shippingUnitService.findById(id);
		if (optional.isPresent()) {
			ShippingUnit shippingUnit = optional.get();
			model.addAttribute("shippingUnit", shippingUnit);
			// offset and limit are only passed to the view; no query in this method uses them.
			model.addAttribute("offset", offset);
			model.addAttribute("limit", limit);
			// Both counts are keyed by the shipping unit id taken from the request.
			model.addAttribute("orders", orderService.countStatus(id));
			model.addAttribute("billOfLadings", billOfLadingService.countStatus(id));
			
			
			return "lte/user/shippingUnit/item";
		}
		return "redirect:/don-vi-van-chuyen";
	}
}
