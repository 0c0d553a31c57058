/*
 * Lists online pages one window at a time. Missing offset and limit default to 0 and 100, and the
 * page service returns that slice. CalPagination receives the total row count to build links under
 * /online-page, and the folder list is added for the view.
 */
package com.selranix.shop.user.controller.onlinepage;

import com.selranix.shop.admin.service.page.PageServicePagination;
import com.selranix.shop.admin.service.pageParent.FolderServicePagination;
import com.selranix.shop.domain.app.app.Page;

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
public class OnlineListPageController{
	
	@Autowired
	PageServicePagination pageServicePagination;
	
	@Autowired
	FolderServicePagination folderServicePagination;
	
	@GetMapping("")
	public String listPage(@RequestParam(required = false) Integer offset,@RequestParam(required = false) Integer limit,Model model){
		
		// Offset and limit are passed on without range checks. For example, ?offset=200 with no
		// limit calls findAll(200, 100).
		if(offset==null){
			offset=0;
		}
		
		if(limit==null){
			limit=100;
		}
		
		List<Page> list=pageServicePagination.findAll(offset, limit);
		
		CalPagination p=new CalPagination(pageServicePagination.countRows(),offset, limit,"/online-page");
		
		model.addAttribute("items", list);
		// Size is the number of rows in this slice, not the total count, which goes only to
		// CalPagination.
		model.addAttribute("size", list.size());
		model.addAttribute("pagination",p);
		model.addAttribute("folders", folderServicePagination.findAll());
		return "lte/user/online-page/list";
}
}
