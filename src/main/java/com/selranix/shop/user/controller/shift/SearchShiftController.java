/*
 * Searches shifts by keyword at GET /ca-lam/tim-kiem. It trims the keyword and fetches one page
 * from ShiftServiceSearchPagination. It then builds a pager whose links carry the encoded keyword,
 * and fills the search view with items, keyword, pager, size and title. Offset and limit default
 * to 0 and 100, as in the list page.
 */
package com.selranix.shop.user.controller.shift;

import com.selranix.shop.admin.service.shift.ShiftServiceSearchPagination;
import com.selranix.shop.domain.app.employee.Shift;
import com.selranix.shop.user.controller.common.UserControllerCommon;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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
@RequestMapping(value = "/ca-lam")
public class SearchShiftController extends UserControllerCommon {

	@Autowired
	ShiftServiceSearchPagination shiftServiceSearchPagination;
	
	@GetMapping(value = "/tim-kiem")
    private String list(@RequestParam String keyword,
    		 @RequestParam(required = false) Integer offset,
             @RequestParam(required = false) Integer limit,
             Model model) {
		if(offset==null) offset=0;
		if(limit ==null) limit=100;
		
		keyword=keyword.trim();
		List<Shift> list=null;
		// A blank or all-space keyword skips the search and yields an empty list, but countSearch
		// is still called below with the empty keyword.
		if(keyword.equals("")) {
			list=new ArrayList<Shift>();
		}else {
			list=shiftServiceSearchPagination.listSearch(keyword, offset, limit);
			
		}
		System.out.println("list.size() "+list.size());
		
		// The keyword is URL-encoded so spaces and accented letters survive in the page links, for
		// example "ca sáng" becomes "ca+s%C3%A1ng".
		CalPagination p=new CalPagination(shiftServiceSearchPagination.countSearch(keyword), offset, limit,"/ca-lam/tim-kiem?keyword="+URLEncoder.encode(keyword, StandardCharsets.UTF_8));
		
		model.addAttribute("items", list);
		// The trimmed keyword is sent back so the view can show it in the search box.
		model.addAttribute("keyword", keyword);
		model.addAttribute("pagination", p);
		model.addAttribute("size", list.size());
		model.addAttribute("title", "Ca làm");
        return "lte/user/shift/search";
    }
}
