/*
 * Searches folders by keyword at /folders/tim-kiem, paging the results with offset 0 and limit 100
 * when not given. The matching slice and the total match count come from
 * FolderServiceSearchPagination. The pagination base URL carries the keyword, so page links repeat
 * the same search.
 */
package com.selranix.shop.user.controller.pageparent;

import com.selranix.shop.admin.service.pageParent.FolderServiceSearchPagination;
import com.selranix.shop.domain.app.folder.PageParent;
import com.selranix.shop.repository.page.PageRepository;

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
@RequestMapping("/folders")
public class SearchPageParentController 
{
	
	@Autowired
	FolderServiceSearchPagination folderServicePagination;
	@Autowired
	PageRepository pageRepository;
	@GetMapping("/tim-kiem")
	public String listFolder(Model model,  @RequestParam String keyword, @RequestParam(required=false) Integer limit, @RequestParam(required=false) Integer offset) 
	{
        
		if(offset==null) offset=0;
		if(limit==null) limit=100;
		// The keyword is passed as received, without trimming, to both the search and the count,
		// so the slice and the total describe the same matches.
		List<PageParent> outputs= folderServicePagination.findAll(keyword, offset, limit);
		
		// The keyword is URL-encoded before it joins the link, so "áo thun" becomes "%C3%A1o+thun"
		// and spaces and non-ASCII letters survive in the query string.
		CalPagination p = new CalPagination(folderServicePagination.countRows(keyword), offset, limit, "/folders/tim-kiem?keyword="+URLEncoder.encode(keyword, StandardCharsets.UTF_8));
		System.out.println("list "+ outputs.size());
		model.addAttribute("items", outputs);
		model.addAttribute("title", "Tìm kiếm");
		 model.addAttribute("keyword", keyword);
		model.addAttribute("size", outputs.size());
		model.addAttribute("pagination", p);
		
		return "lte/user/folder/search-item";
	}
}
