/*
 * Renders the same list-item view as the plain product list, but for a search: the trimmed keyword
 * is passed along with the paging values. Limit and offset default to 100 and 0 when omitted.
 */
package com.selranix.shop.user.controller.product;

import com.selranix.shop.user.controller.common.UserControllerCommon;
import com.selranix.shop.user.service.product.ProductServiceSearchPagination;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/hang-hoa/tat-ca")
public class UserListSearchProductController  extends UserControllerCommon {

	@Autowired
	private ProductServiceSearchPagination productServiceSearchPagination;
	
	@GetMapping("/tim-kiem")
	private String list(@RequestParam String keyword, Model model, 
			@RequestParam(required = false) Integer limit, 
			@RequestParam(required = false) Integer offset) {
		if(offset == null) offset = 0;
		if(limit == null) limit = 100;
		// Trimming keeps surrounding spaces out of the view, and a keyword of only spaces becomes
		// empty. The parameter itself is required, so Spring rejects a request without it before
		// this method runs.
		keyword = keyword.trim();
		model.addAttribute("title", "Tìm kiếm sản phẩm");
		model.addAttribute("limit", limit);
		model.addAttribute("offset", offset);
		model.addAttribute("keyword", keyword);
		
		return "lte/user/product/list-item";
	}
	
	
}
