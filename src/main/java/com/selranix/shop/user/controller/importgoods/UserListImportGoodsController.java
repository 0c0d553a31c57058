/*
 * Renders the import-goods list page with pagination built from a count returned by the service's
 * countByUserName.
 */
package com.selranix.shop.user.controller.importgoods;

import com.selranix.shop.user.service.importgoods.ImportGoodsServicePagination;

import constant.Page;

import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import pagination.CalPagination;

@Controller
@RequestMapping(value = "/nhap-hang")
public class UserListImportGoodsController {

@Autowired
ImportGoodsServicePagination importGoodsServicePagination;

	@GetMapping(value = "")
	public String listdata(Model model,@RequestParam(required=false) Integer limit, @RequestParam(required=false) Integer offset) {
		
		// Missing paging parameters default to offset 0 and a page size of 100.
		if (offset == null) {offset=0;}
		if (limit == null) {limit=100;}
		
		// CalPagination receives the total count, offset, limit and the base URL that its page
		// links use.
		CalPagination p = new CalPagination(importGoodsServicePagination.countByUserName(),offset,limit,"/nhap-hang");

		// The list attribute is always set to an empty list here.
		model.addAttribute("nhabanhang_importgoods",new ArrayList<>());
		model.addAttribute("title",Page.importgoods);
		model.addAttribute("size",importGoodsServicePagination.countByUserName());
		model.addAttribute("pagination",p);
		model.addAttribute("offset",offset);
		model.addAttribute("limit",limit);
		
		return "lte/user/importgoods/list-item";
	}
	
}
