/*
 * Handles two searches under /nhap-hang. One takes a keyword, resolves it as a message key for the
 * request locale and queries a status count. The other shows finished batches. Both default paging
 * to offset 0 and limit 100 and render their own templates.
 */
package com.selranix.shop.user.controller.importgoods;

import com.selranix.shop.user.service.importgoods.ImportGoodsServiceSearchPagination;

import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import pagination.CalPagination;

@Controller
@RequestMapping(value = "/nhap-hang")
public class UserListSearchImportGoodsController {

@Autowired
ImportGoodsServiceSearchPagination importGoodsServiceSearchPagination;

@Autowired
MessageSource messageSource;

	
	@GetMapping(value = "/tim-kiem")
	public String listdata(@RequestParam String keyword, Model model,@RequestParam(required=false) Integer limit,
			@RequestParam(required=false) Integer offset, Locale locale) {
		
		if (offset == null) {offset=0;}
		if (limit == null) {limit=100;}
		
		// The keyword is trimmed first, so a keyword of only spaces counts as empty and redirects
		// to the list.
		keyword = keyword.trim();
		
		if (keyword.equals("")) return "redirect:/nhap-hang";

		try {
			
			// The keyword is used as a message-source key. An unknown key makes getMessage throw,
			// and that is swallowed by the empty catch, so the page still renders.
			importGoodsServiceSearchPagination.countStatusLike(messageSource.getMessage(keyword, null, locale),0,0);
			
			
		} catch (Exception e) {
		}
		
		model.addAttribute("title","Tìm kiếm nhập hàng");
		model.addAttribute("offset",offset);
		model.addAttribute("limit",limit);
		model.addAttribute("keyword",keyword);
		// The raw trimmed keyword, not the resolved message, is passed to the view as both keyword
		// and status.
		model.addAttribute("status",keyword);
		
		return "lte/user/importgoods/search-item";
	}
	
	@GetMapping(value = "/ket-thuc")
	public String ketthuc(Model model,@RequestParam(required=false) Integer limit,
			@RequestParam(required=false) Integer offset) {
		
		if (offset == null) {offset=0;}
		if (limit == null) {limit=100;}
		
		
		// Pagination here is sized by the service's countFinish and links to /nhap-hang/ket-thuc.
		CalPagination p = new CalPagination(importGoodsServiceSearchPagination.countFinish(),offset,limit,"/nhap-hang/ket-thuc");
		
		
		model.addAttribute("title","Tìm kiếm nhập hàng");
		model.addAttribute("offset",offset);
		model.addAttribute("limit",limit);
		// The status is fixed to the same finished value the save flow assigns.
		model.addAttribute("status","Kết thúc");
		
		return "lte/user/importgoods/finish-item";
	}

	
}
