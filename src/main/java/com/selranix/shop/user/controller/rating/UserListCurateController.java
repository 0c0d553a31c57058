/*
 * Renders one page of product ratings. It uses offset and limit paging and builds pagination links
 * from the total row count.
 */
package com.selranix.shop.user.controller.rating;

import com.selranix.shop.admin.service.page.curate.CurateServicePagination;
import com.selranix.shop.domain.store.product.Curate;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import pagination.CalPagination;

@Controller
@RequestMapping("/danh-gia-hang-hoa")
public class UserListCurateController {

	@Autowired
	CurateServicePagination curateServicePagination;

	@GetMapping(value = "")
	private String list(@RequestParam(required = false) Integer offset, @RequestParam(required = false) Integer limit,
			Model model) {

		// Without parameters the page starts at the first row and shows up to 100 ratings.
		if (offset == null) {
			offset = 0;
		}

		if (limit == null) {
			limit = 100;
		}

		List<Curate> list = curateServicePagination.findAll(offset, limit);
		// The pagination is built from the total count, the current offset and limit, and the list
		// URL as the base for page links. With no parameters it gets offset 0 and limit 100.
		CalPagination p = new CalPagination(curateServicePagination.countRows(), offset, limit, "/danh-gia-hang-hoa");

		model.addAttribute("items", list);
		model.addAttribute("pagination", p);
		// "size" is the number of rows on this page, not the total count that was passed to the
		// pagination.
		model.addAttribute("size", list.size());
		model.addAttribute("title", "Danh sách đánh giá sản phẩm");

		return "lte/user/curate/list-item";
	}
}
