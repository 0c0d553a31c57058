/*
 * Searches customer areas by keyword and renders one page of matches with pagination. The keyword
 * is trimmed first. A blank keyword skips both service calls and shows an empty result with no
 * pagination.
 */
package com.selranix.shop.user.controller.customerarea;

import com.selranix.shop.admin.service.customerarea.CustomerAreaServiceSearchPagination;
import com.selranix.shop.domain.store.transaction.customers.CustomerArea;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import pagination.CalPagination;

@Controller
@RequestMapping("/khu-vuc-khach-hang")
public class UserListSearchCustomerAreaController {
	
	@Autowired
	CustomerAreaServiceSearchPagination customerAreaServiceSearchPagination;
	@GetMapping(value = "/tim-kiem")
	public String list(@RequestParam String keyword,
			@RequestParam(required=false) Integer offset,
			@RequestParam(required=false) Integer limit,
			Model model) {
		if (offset == null) {
			offset = 0;
		}
		if (limit == null) {
			limit = 100;
		}
		keyword = keyword.trim();
		List<CustomerArea> list = new ArrayList<>();
		CalPagination p = null;
		// A blank keyword leaves list empty and p null, so the view must cope with missing
		// pagination.
		if(!keyword.equals(""))
		{
			list = customerAreaServiceSearchPagination.findAll(keyword, offset, limit);
			// The keyword is URL-encoded in the page link so that spaces and accented characters
			// survive. For example, "khu A" becomes "khu+A".
			p = new CalPagination(customerAreaServiceSearchPagination.countRows(keyword),offset, limit,
					"/khu-vuc-khach-hang/tim-kiem?keyword=" + URLEncoder.encode(keyword, StandardCharsets.UTF_8));
		}
		model.addAttribute("nhabanhang_items", list);
		model.addAttribute("pagination", p);
		model.addAttribute("size", list.size());
		model.addAttribute("title", "Tìm kiếm Khu vực khách hàng");
		// The trimmed keyword is echoed back so the search box shows what was actually searched.
		model.addAttribute("keyword",keyword);
		return "lte/user/customerarea/search-item";
	}
}
