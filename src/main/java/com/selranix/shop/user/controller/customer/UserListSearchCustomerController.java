/*
 * Searches customers for GET /khach-hang/tim-kiem with the required keyword. It fills the same
 * model keys as the customer list, plus the keyword, and renders the search view. Pagination links
 * carry the URL-encoded keyword so later pages repeat the same search.
 */
package com.selranix.shop.user.controller.customer;

import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.user.service.customer.CustomerServiceSearchPagination;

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
@RequestMapping(value = { "/khach-hang"})
public class UserListSearchCustomerController {
	
	@Autowired
	CustomerServiceSearchPagination customerServiceSerchPagination;
	
	@GetMapping(value = { "/tim-kiem" })
	public String list(@RequestParam String keyword,
			@RequestParam(required = false) Integer offset,
			@RequestParam(required = false) Integer limit, Model model) {
		if(offset==null) {
			offset=0;
		}
		if(limit==null) {
			limit=100;
		}
		// The keyword is trimmed first, so "  anh " is searched, counted, encoded into the page
		// links and echoed as "anh".
		keyword=keyword.trim();
		List<Customer> list =  customerServiceSerchPagination.findAll( keyword,  offset, limit);
		// The count uses the same trimmed keyword as findAll, so the number of pages matches the
		// results being paged.
		CalPagination p= new CalPagination(customerServiceSerchPagination.countRows(keyword),offset,limit,
				"/khach-hang/tim-kiem?keyword="+URLEncoder.encode(keyword, StandardCharsets.UTF_8));
		model.addAttribute("nhabanhang_customers", list);
		model.addAttribute("pagination", p);
		model.addAttribute("size", list.size());
		model.addAttribute("title", "Tìm kiếm khách hàng");
		model.addAttribute("keyword", keyword);
		return "lte/user/customer/search-item";
	}

}
