/*
 * Renders one page of shifts at GET /ca-lam. It fetches the slice given by offset and limit from
 * ShiftServicePagination and builds CalPagination from the total count. It then puts the items,
 * pager, page size and title into the model for the list view.
 */
package com.selranix.shop.user.controller.shift;

import com.selranix.shop.admin.service.shift.ShiftServicePagination;
import com.selranix.shop.domain.app.employee.Shift;
import com.selranix.shop.user.controller.common.UserControllerCommon;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import pagination.CalPagination;

@Controller
@RequestMapping(value = "/ca-lam")
public class ListShiftController extends UserControllerCommon{
	
	@Autowired
	ShiftServicePagination shiftServicePagination;
	
	@GetMapping(value="")
	private String list(
			@RequestParam(required = false) Integer offset,
			@RequestParam(required = false) Integer limit,
			Model model
			){
		// Missing parameters default to the first 100 rows, so a bare /ca-lam shows offsets 0 to
		// 99.
		if(offset==null) offset=0;
		if(limit ==null) limit=100;
		
		List<Shift> list=shiftServicePagination.list(offset, limit);
		// The total comes from a separate countAll query, and /ca-lam is the base URL the pager
		// uses for its page links.
		CalPagination p=new CalPagination(shiftServicePagination.countAll(), offset, limit,"/ca-lam");
		model.addAttribute("items", list);
		model.addAttribute("pagination", p);
		// This is the number of rows on this page, not the total.
		model.addAttribute("size", list.size());
		model.addAttribute("title", "Ca làm");
		return "lte/user/shift/list";
	}
}
