/*
 * Serves the order list page at GET /don-hang. It supplies only paging values, the title and the
 * status options; "nhabanhang_orders" is always an empty list, so this handler loads no order
 * rows.
 */
package com.selranix.shop.user.controller.order;

import com.selranix.shop.user.controller.common.UserControllerCommon;
import com.selranix.shop.user.service.order.OrderServicePagination;

import constant.OrderConstant;
import constant.Page;

import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping({ "/don-hang" })
public class UserListOrderController extends UserControllerCommon {
	@Autowired
	private OrderServicePagination orderServicePagination;

	@GetMapping("")
	private String list(@RequestParam(required = false) Integer offset, 
			@RequestParam(required = false) Integer limit, 
			Model model) {

		// Missing paging parameters default to offset 0 and limit 100. For example, a bare
		// /don-hang request puts offset 0 and limit 100 into the model for the view's paging
		// controls.
		if (offset == null) {
			offset = 0;
		}

		if (limit == null) {
			limit = 100;
		}
		
		model.addAttribute("title", Page.order);
		model.addAttribute("nhabanhang_orders", new ArrayList<>());
		model.addAttribute("limit", limit);
		model.addAttribute("offset", offset);
		model.addAttribute("status", OrderConstant.status);
				
		return "lte/user/order/list-item";
	}

}
