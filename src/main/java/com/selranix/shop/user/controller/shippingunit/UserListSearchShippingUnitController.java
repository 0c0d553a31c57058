/*
 * Searches shipping units by keyword, one page at a time. It trims the keyword and fetches one
 * page and the total match count from ShippingUnitServiceSearchPagination. It then builds a
 * CalPagination whose base link carries the encoded keyword, so page links repeat the same search.
 */
package com.selranix.shop.user.controller.shippingunit;

import com.selranix.shop.domain.store.transport.ShippingUnit;
import com.selranix.shop.user.service.shippingunit.ShippingUnitServiceSearchPagination;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import pagination.CalPagination;

@Controller
@RequestMapping({ "/don-vi-van-chuyen" })
public class UserListSearchShippingUnitController {
	@Autowired
	ShippingUnitServiceSearchPagination object;

	@GetMapping("/tim-kiem")
	private String list(@RequestParam(required = true) String keyword, Model model,
			@RequestParam(required = false) Integer limit, @RequestParam(required = false) Integer offset) {

		if (offset == null) {
			offset = 0;
		}
		// With no paging parameters the first query runs with offset 0 and limit 100.
		if (limit == null) {
			limit = 100;// default page size
		}
		
		// The trimmed keyword feeds both the page query and the count, so the two stay consistent.
		// It is also what the view shows back.
		keyword = keyword.trim();

		List<ShippingUnit> outputs = object.findAll(keyword, offset, limit);

		CalPagination p = new CalPagination(object.countRows(keyword), offset, limit,
				"/don-vi-van-chuyen/tim-kiem?keyword=" + URLEncoder.encode(keyword, StandardCharsets.UTF_8));
		
		System.out.println("list " + outputs.size());

		model.addAttribute("nhabanhang_items", outputs);
		model.addAttribute("title", "Tìm kiếm đơn vị vận chuyển");
		model.addAttribute("size", outputs.size());
		model.addAttribute("pagination", p);
		model.addAttribute("keyword", keyword);

		return "lte/user/shippingUnit/search-item";
	}
}
