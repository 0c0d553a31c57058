/*
 * Shows the pages inside one folder at /folders/trang. After confirming the folder exists, it
 * fetches a slice of that folder's pages, with offset 0 and limit 100 when not given. It counts
 * the folder's pages for CalPagination and adds the folder list and the folder's own page
 * collection. A missing folder redirects to /folders before any paging work.
 */
package com.selranix.shop.user.controller.pageparent;

import com.selranix.shop.admin.service.page.PageServicePagination;
import com.selranix.shop.admin.service.pageParent.FolderServicePagination;
import com.selranix.shop.domain.app.app.Page;
import com.selranix.shop.domain.app.folder.PageParent;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import pagination.CalPagination;

@Controller
@RequestMapping("/folders")
public class PageParentDetailController {
	
	@Autowired
	FolderServicePagination folderServicePagination;
	@Autowired
	PageServicePagination pageServicePagination;
	@GetMapping("/trang")
	public String newFolder(@RequestParam(required=false) Integer limit, @RequestParam(required=false) Integer offset, @RequestParam long id, Model model) {
		Optional<PageParent> optional=folderServicePagination.findById(id);
		if(optional.isPresent()) {
			
			if(offset==null) offset=0;
			if(limit==null) limit=100;
			// This slice and the count below are both filtered by the folder id, so the page links
			// cover only this folder's pages.
			List<Page> list=pageServicePagination.findAllFolders(id, offset, limit);
			CalPagination p = new CalPagination(pageServicePagination.countFolderRows(id), offset, limit, "/folders/trang");
			model.addAttribute("items", list);
			model.addAttribute("size", list.size());
			model.addAttribute("id", id);
			model.addAttribute("pagination", p);
			model.addAttribute("folderItems", folderServicePagination.findAll());
			PageParent pg=optional.get();
			// Items holds one page of results, while pages is the folder's whole page collection
			// as held by the entity.
			model.addAttribute("pages", pg.getPages());
			return "lte/user/folder/pages";
		}else return "redirect:/folders";
		
	}

}
