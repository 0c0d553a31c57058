/*
 * Renders one page of operations matching a keyword, filling the same model keys as the list page
 * but for a search view. The keyword is trimmed before both the query and the count, and offset
 * and limit default to 0 and 100. The pagination base URL carries the keyword, so page links
 * repeat the same search.
 */
package com.selranix.shop.user.controller.operation;

import com.selranix.shop.admin.service.operation.OperationServiceSearchPagination;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.user.controller.common.UserControllerCommon;

import constant.Page;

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
@RequestMapping("/co-so-kinh-doanh")
public class UserSearchOperationController extends UserControllerCommon {
	@Autowired
	private OperationServiceSearchPagination operationServiceSearchPagination;
	@GetMapping("/tim-kiem")
	private String list(@RequestParam String keyword,
			@RequestParam(required=false) Integer offset,
			@RequestParam(required=false) Integer limit,
			Model model) {
		if(offset==null)offset=0;
		if(limit==null)limit=100;
		// Trimming comes first, so " cafe " and "cafe" give the same query and the same count.
		// keyword is a required parameter, so a request without it fails before reaching this
		// method.
		keyword=keyword.trim();
		List<Operation> list = operationServiceSearchPagination.findAll(keyword, offset, limit);
		System.out.println("list "+list.size());
		// The keyword is URL-encoded for the link; for example, "a b&c" becomes a+b%26c, so spaces
		// and ampersands do not break the query string.
		CalPagination p = new CalPagination(operationServiceSearchPagination.countRows(keyword), offset, limit, "/co-so-kinh-doanh/tim-kiem?keyword="+URLEncoder.encode(keyword, StandardCharsets.UTF_8));
		model.addAttribute("nhabanhang_operations", list);
		model.addAttribute("pagination",p);
		model.addAttribute("size", list.size());
		model.addAttribute("keyword", keyword);
		// The title is the fixed prefix followed by Page.operation.
		model.addAttribute("title","Tìm kiếm "+Page.operation);
		return "lte/user/operation/search-item";
	}
}
