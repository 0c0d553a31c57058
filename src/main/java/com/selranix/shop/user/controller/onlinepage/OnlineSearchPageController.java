/*
 * Searches online pages by keyword, using the same offset and limit defaults as the list view (0
 * and 100). The keyword's total match count is passed to CalPagination, and the keyword is
 * returned in the model for the view.
 */
package com.selranix.shop.user.controller.onlinepage;

import com.selranix.shop.admin.service.page.PageServiceSearchPagination;
import com.selranix.shop.domain.app.app.Page;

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
@RequestMapping("/online-page")
public class OnlineSearchPageController{
	
	@Autowired
	PageServiceSearchPagination pageServiceSearchPagination;

	
	/**
	 * The keyword parameter is required, so a request without it fails binding before this method
	 * runs.
	 */
	@GetMapping("/tim-kiem")
	public String listPage(@RequestParam String keyword,@RequestParam(required = false) Integer offset,@RequestParam(required = false) Integer limit,Model model){
		
		if(offset==null){
			offset=0;
		}
		
		if(limit==null){
			limit=100;
		}
		
		List<Page> list=pageServiceSearchPagination.findAll(keyword,offset, limit);
		
		// The keyword is URL-encoded inside the base link so that pagination links keep it intact.
		// For example, "red shoes" becomes "red+shoes" in /online-page/tim-kiem?keyword=red+shoes.
		CalPagination p=new CalPagination(pageServiceSearchPagination.countRows(keyword),offset, limit,"/online-page/tim-kiem?keyword="+URLEncoder.encode(keyword, StandardCharsets.UTF_8));
		
		model.addAttribute("items", list);
		model.addAttribute("pagination",p);
		model.addAttribute("keyword", keyword);
		return "lte/user/online-page/search-item";
}
}
