/*
 * Shows the blank form for creating an online page, filling the model with the status, purpose,
 * folder and locale choices the view needs. SaveOnlineListPageController re-adds the same four
 * attributes when validation fails.
 */
package com.selranix.shop.user.controller.onlinepage;

import com.selranix.shop.admin.service.pageParent.FolderServicePagination;

import constant.CustomLocale;
import constant.Page;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.PageForm;

@Controller
@RequestMapping("/online-page")
public class NewOnlineListPageController {
	
	@Autowired
	FolderServicePagination folderServicePagination;
	
	@GetMapping("/them")
	public String loadform(PageForm pageForm,Model model){
		model.addAttribute("pagestatus", Page.status);
		model.addAttribute("purposes", Page.purposes);
		model.addAttribute("folders", folderServicePagination.findAll());
		model.addAttribute("locales", CustomLocale.lang);
		return "lte/user/online-page/add";
	}
}
