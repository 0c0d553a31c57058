/*
 * Lists shipping units one page at a time at /don-vi-van-chuyen, the page that every other
 * controller here redirects to. It pairs the page from ShippingUnitServicePagination with the
 * total row count in a CalPagination. It uses the same model attribute names as the search
 * controller, with the title taken from Page.shippingUnit.
 */
package com.selranix.shop.user.controller.shippingunit;

import com.selranix.shop.domain.store.transport.ShippingUnit;
import com.selranix.shop.user.controller.common.UserControllerCommon;
import com.selranix.shop.user.service.shippingunit.ShippingUnitServicePagination;

import constant.Page;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import pagination.CalPagination;

@Controller
@RequestMapping({"/don-vi-van-chuyen"})
public class UserListShippingUnitController extends UserControllerCommon {
	@Autowired
	private ShippingUnitServicePagination shippingUnitServicePagination;


	@GetMapping("")
	private String list(Model model, @RequestParam(required = false) Integer limit,
			@RequestParam(required = false) Integer offset) {

		if (offset == null) {
			offset = 0;
		}
		// Missing paging parameters fall back to offset 0 and limit 100, the same defaults as the
		// search.
		if (limit == null) {
			limit = 100;// default page size
		}
		List<ShippingUnit> outputs = shippingUnitServicePagination.findAll(offset, limit);
		// The base link is the bare list path, with no query string, so page links only vary
		// offset and limit.
		CalPagination p = new CalPagination(shippingUnitServicePagination.countRows(), offset, limit,
				"/don-vi-van-chuyen");
		System.out.println("list " + outputs.size());
		model.addAttribute("nhabanhang_items", outputs);
		model.addAttribute("title", Page.shippingUnit);
		model.addAttribute("size", outputs.size());
		model.addAttribute("pagination", p);

		return "lte/user/shippingUnit/list-item";
	}
}
