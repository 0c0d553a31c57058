/*
 * Lists one page of bills. Offset defaults to 0 and limit to 100. It fetches that slice and the
 * total row count from BillServicePagination and builds pagination links on "/phieu-chi". The view
 * gets the rows, their count and a money-unit label taken from the first bill.
 */
package com.selranix.shop.user.controller.bill;

import com.selranix.shop.admin.service.bill.BillServicePagination;
import com.selranix.shop.domain.app.bill.Bill;
import com.selranix.shop.user.controller.common.UserControllerCommon;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import pagination.CalPagination;

@Controller
@RequestMapping("/phieu-chi")
public class UserListBillController extends UserControllerCommon {

	@Autowired
	private BillServicePagination billServicePagination;
	
	@GetMapping("")
	private String list(@RequestParam(required = false) Integer offset, @RequestParam(required = false) Integer limit,
			Model model) {		
		model.addAttribute("title", "Phiếu chi");
		// This empty list is always replaced by the query result below.
		List<Bill> list = new ArrayList<Bill>();	
		if (offset == null) {
			offset = 0;
		}
		if (limit == null) {
			limit = 100;
		}
		list =billServicePagination.findAll(offset, limit);		
		// The pagination uses the same offset and limit as the query, so its links match the rows
		// shown.
		CalPagination p = new CalPagination(billServicePagination.countRows(), offset, limit, "/phieu-chi");
		model.addAttribute("pagination", p);
		model.addAttribute("size", list.size());

		model.addAttribute("nhabanhang_items", list);				
		// The label is set only when the page has rows. It comes from the first bill's money unit,
		// which that bill must have set.
		if(list.size()!=0) {
			model.addAttribute("moneyUnit", list.get(0).getMoney().getDisplayName());
		}
		
		return "lte/user/bill/list-item";
	}
}
