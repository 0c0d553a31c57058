/*
 * Shows one page of customers at GET /khach-hang, defaulting to offset 0 and limit 100. Page links
 * are built from countRows() on the /khach-hang base path.
 */
package com.selranix.shop.user.controller.customer;

import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.user.service.customer.CustomerServicePagination;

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
@RequestMapping(value = { "/khach-hang" })
public class UserListCustomerController {

	@Autowired
	CustomerServicePagination customerServicePagination;

	@GetMapping(value = { "" })
	public String list(@RequestParam(required = false) Integer offset, @RequestParam(required = false) Integer limit,
			Model model) {
		if (offset == null) {
			offset = 0;
		}
		if (limit == null) {
			limit = 100;
		}
		List<Customer> list = customerServicePagination.findAll(offset, limit);
		CalPagination p = new CalPagination(customerServicePagination.countRows(), offset, limit, "/khach-hang");
		// The customers go under nhabanhang_customers, the same model key that
		// UserListSearchCustomerController uses for its results.
		model.addAttribute("nhabanhang_customers", list);
		model.addAttribute("pagination", p);
		// size is the count on this page only, while the overall total reaches the view through
		// the pagination object.
		model.addAttribute("size", list.size());
		model.addAttribute("title", Page.customer);
		return "lte/user/customer/list-item";
	}

}
