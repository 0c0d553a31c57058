/*
 * Handles the order search request under /don-hang. It applies paging defaults and trims the
 * keyword, and a blank keyword is sent back to the order list. Otherwise it fills the list-item
 * view with the search inputs and an empty order list.
 */
package com.selranix.shop.user.controller.order;

import com.selranix.shop.user.controller.common.UserControllerCommon;

import constant.OrderConstant;

import java.util.ArrayList;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/don-hang")
public class UserSearchListOrderController extends UserControllerCommon{
	
	@GetMapping("/tim-kiem")
	private String list(@RequestParam String keyword, @RequestParam(required = false) Integer offset,
			@RequestParam(required = false) Long shipingUnitId,
			@RequestParam(required = false) Integer limit, Model model) {
		// Missing paging values fall back to offset 0 and a page size of 100, the same defaults
		// the folder listing controllers use.
		if(offset==null) offset=0;
		if(limit==null) limit=100;
		
		// Trimming first means a keyword of only spaces, such as "   ", counts as empty and
		// redirects instead of rendering a search.
		keyword = keyword.trim();
		if(keyword.equals("")) return "redirect:/don-hang";
		model.addAttribute("nhabanhang_orders", new ArrayList<>() );
		model.addAttribute("keyword", keyword);
		
		model.addAttribute("limit", limit);
		model.addAttribute("offset", offset);
		model.addAttribute("status", OrderConstant.status);
		model.addAttribute("shipingUnitId", shipingUnitId);
		model.addAttribute("title", "Tìm kiếm đơn hàng");	
		return "lte/user/order/list-item";
	}

}
