/*
 * Renders one page of operations for the list view, with offset and limit defaulting to 0 and 100
 * when they are absent. The page, its size and a CalPagination built from the total row count and
 * the base path go into the model.
 */
package com.selranix.shop.user.controller.operation;

import com.selranix.shop.admin.service.operation.OperationServicePagination;
import com.selranix.shop.domain.store.money.operation.Operation;

import constant.Page;
import constant.TitleConst;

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
public class UserListOperationController {
	@Autowired
	private OperationServicePagination operationServicePagination;
	
	@GetMapping("")
	private String list(@RequestParam(required=false) Integer offset,
			@RequestParam(required=false) Integer limit,
			Model model) {
		if(offset==null)offset=0;
		if(limit==null)limit=100;
		model.addAttribute(TitleConst.title, Page.operation);
		List<Operation> list = operationServicePagination.findAll( offset, limit);
		System.out.println("list "+list.size());
		// The count passed here is the service's full row count, kept separate from the fetched
		// page, and the base path is the plain list URL with no query.
		CalPagination p = new CalPagination(operationServicePagination.countRows(), offset, limit, "/co-so-kinh-doanh");
		model.addAttribute("nhabanhang_operations", list);
		model.addAttribute("pagination",p);
		model.addAttribute("size", list.size());
		return "lte/user/operation/list-item";
	}
}
