/*
 * Shows one customer at GET /khach-hang/chi-tiet, with their orders paged in memory, the distinct
 * sale products of the current page of orders, and a points balance. Here offset is a page number,
 * not a row offset. An unknown id redirects to the customer list.
 */
package com.selranix.shop.user.controller.customer;

import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.store.transaction.customers.Saleproduct;
import com.selranix.shop.h2database.H2Tool;
import com.selranix.shop.user.service.customer.CustomerPointsService;
import com.selranix.shop.user.service.customer.CustomerService;
import com.selranix.shop.user.service.customer.usepoints.CustomerUsePointsService;

import constant.Page;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(value = { "/khach-hang" })
public class UserCustomerDetailController {

	@Autowired
	CustomerService customerService;

	@Autowired
	CustomerPointsService customerPointsService;

	@Autowired
	CustomerUsePointsService customerUsePointsService;

	@Autowired
	H2Tool h2tool;

	@GetMapping(value = { "/chi-tiet" })
	public String view(@RequestParam long id, @RequestParam(required = false) Integer limit,
			@RequestParam(required = false) Integer offset, Model model) {
		Optional<Customer> optional = customerService.findById(id);
		if (optional.isPresent()) {

			if (offset == null) {
				offset = 0;
			}
			if (limit == null) {
				// The defaults are page 0 and 10 orders a page, not the 100 used by the list
				// pages.
				limit = 10;
			}
			model.addAttribute("title", Page.customer);
			Customer item = optional.get();
			model.addAttribute("item", item);

			model.addAttribute("Type", h2tool.getType());

			List<OrderProduct> orders = new ArrayList<>(optional.get().getOrders());

			// sap xep san pham
			Set<Saleproduct> set = new HashSet<>();
			List<Saleproduct> ls = new ArrayList<>();
			Collections.sort(orders);

			int maxsegment = 0;
			// maxsegment is the page count rounded up: 25 orders at limit 10 give 1 + 2 = 3 pages,
			// and 20 orders give exactly 2.
			if (orders.size() % limit == 0) {
				maxsegment = orders.size() / limit;
			} else {
				maxsegment = 1 + orders.size() / limit;
			}
			model.addAttribute("previous", offset - 1);
			// next is -1 on the last page, for example offset 2 of 3 pages. previous is offset -
			// 1, so it is -1 on page 0.
			if (offset + 1 < maxsegment) {
				model.addAttribute("next", offset + 1);
			} else {
				model.addAttribute("next", -1);
			}
			model.addAttribute("offset", offset);
			model.addAttribute("limit", limit);
			model.addAttribute("id", id);

			try {
				// The slice runs from offset*limit to the start of the next page, or to the end of
				// the list on the last page. For 25 orders, limit 10 and offset 2, it takes
				// indices 20 to 25. An offset past the end makes subList throw; the catch absorbs
				// it, so "set" is not added to the model.
				if ((offset + 1) * limit < orders.size()) {
					orders = orders.subList(offset * limit, offset * limit + limit);
				} else {
					orders = orders.subList(offset * limit, orders.size());
				}
				System.out.println("orders size " + orders.size());
				for (OrderProduct order : orders) {
					System.out.println("order.id=" + order.getId());
					// The HashSet merges sale products shared by several orders on this page
					// before they are sorted.
					set.addAll(order.getSaleproducts());
				}
				ls = new ArrayList<>(set);
				System.out.println("set size " + ls.size());
				Collections.sort(ls);
				model.addAttribute("set", ls);
			} catch (Exception exc) {
				exc.fillInStackTrace();
			}

			// The balance shown is points earned minus points used, both looked up by customer id;
			// for example, 120 earned and 30 used give 90.
			double earn = customerPointsService.finish(id);
			Double use = customerUsePointsService.usedPoints(id);
			model.addAttribute("curentPoints", earn - use);

			model.addAttribute("usedpoints", use);
			return "/lte/user/customer/item";
		} else {
			return "redirect:/khach-hang";
		}
	}

}
