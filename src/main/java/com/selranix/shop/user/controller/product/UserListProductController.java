/*
 * Renders the product list page with a title and a paging window. A missing limit or offset
 * defaults to 100 and 0, so a bare request gets limit 100 from offset 0.
 */
package com.selranix.shop.user.controller.product;

import com.selranix.shop.user.controller.common.UserControllerCommon;

import constant.Page;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/hang-hoa")
public class UserListProductController  extends UserControllerCommon {


	@GetMapping("/tat-ca")
	private String list(
			Model model, 
			@RequestParam(required = false) Integer limit, 
			@RequestParam(required = false) Integer offset) {
		if(offset == null) offset = 0;
		if(limit == null) limit = 100;
		
		model.addAttribute("title", Page.product);
		model.addAttribute("limit", limit);
		model.addAttribute("offset", offset);
		return "lte/user/product/list-item";
	}
	
	
}
