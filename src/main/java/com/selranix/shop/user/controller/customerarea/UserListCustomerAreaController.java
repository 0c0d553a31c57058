/*
 * Renders the main customer area list: one page of rows with its pagination, plus the full unpaged
 * list and all operations for the view's other controls. Paging defaults to offset 0 and 100 rows
 * per page when the parameters are absent.
 */
package com.selranix.shop.user.controller.customerarea;

import com.selranix.shop.admin.service.customerarea.CustomerAreaServicePagination;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.domain.store.transaction.customers.CustomerArea;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import output.DoubleValue;
import output.ListValue;

import pagination.CalPagination;

@Controller
@RequestMapping("/khu-vuc-khach-hang")
public class UserListCustomerAreaController {

	@Autowired
	OperationService operationService;

	@Autowired
	CustomerAreaServicePagination customerAreaServicePagination;

	@GetMapping(value = "")
	public String list(@RequestParam(required=false) Integer offset,
			@RequestParam(required=false) Integer limit,
			Model model) {
		if (offset == null) {
			offset = 0;
		}
		if (limit == null) {
			limit = 100;
		}
		// The page rows and the total count come from separate calls, so the pagination is built
		// from countRows and not from the size of this page.
		List<CustomerArea> list = customerAreaServicePagination.findAll(offset, limit);
		System.out.println("list " + list.size());
		CalPagination p = new CalPagination(customerAreaServicePagination.countRows(),offset, limit, "/khu-vuc-khach-hang");
		model.addAttribute("nhabanhang_items", list);
		model.addAttribute("pagination", p);
		// size is the number of rows on this page only, not the total.
		model.addAttribute("size", list.size());
		model.addAttribute("title", "Khu vực khách hàng");
		model.addAttribute("prepayment", new DoubleValue());
		model.addAttribute("total", new DoubleValue());
		// folders holds every area, not just this page, and falls back to an empty list so the
		// view never receives null.
		List<CustomerArea> l = customerAreaServicePagination.findAll();
		if(l==null)
		{
			l  = new ArrayList<>();
		}
		model.addAttribute("folders",l);
		model.addAttribute("listdata", new ListValue());
		model.addAttribute("operations", operationService.findAll());
		return "lte/user/customerarea/list-item";
	}
}
