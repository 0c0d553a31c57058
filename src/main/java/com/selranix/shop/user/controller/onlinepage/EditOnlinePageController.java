/*
 * Builds the edit form for one online page. It adds the folder and purpose choices, loads the page
 * by id, and copies its fields, folder id and attached media ids into the bound form. An unknown
 * id redirects to the page list. The same /online-page/sua path is handled on POST by
 * UpdateOnlinePageController.
 */
package com.selranix.shop.user.controller.onlinepage;

import com.selranix.shop.admin.service.page.PageService;
import com.selranix.shop.admin.service.pageParent.FolderServicePagination;
import com.selranix.shop.domain.app.media.Media;

import constant.CustomLocale;
import constant.Page;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import validate.PageForm;

@Controller
@RequestMapping("/online-page")
public class EditOnlinePageController {

	@Autowired
	FolderServicePagination folderServicePagination;

	@Autowired
	PageService pageService;

	@GetMapping("/sua")
	public String loadform(@RequestParam long id, PageForm pageForm, Model model) {

		
		model.addAttribute("folders", folderServicePagination.findAll());
		model.addAttribute("purposes", Page.purposes);
		
		
		
		
		Optional<com.selranix.shop.domain.app.app.Page> optional = pageService.findById(id);
		if (!optional.isPresent()) {
			return "redirect:/online-page";
		}
		
		com.selranix.shop.domain.app.app.Page p = optional.get();
		pageForm.setId(p.getId());
		pageForm.setImageUrl(p.getImageUrl());
		// If the page has no parent folder and getPageParent() returns null, the resulting
		// exception is caught and the folder id becomes 0.
		try {
			pageForm.setFolderid(p.getPageParent().getId());
		}catch(Exception exc) {
			pageForm.setFolderid(0L);
		}
		
		pageForm.setLocale(p.getLocale());
		pageForm.setHtml(p.getHtmlBlock());
		pageForm.setPurpose(p.getPurpose());
		pageForm.setTitle(p.getTitle());
		pageForm.setAlias(p.getAlias());
		pageForm.setStatus(p.getStatus());
		pageForm.setContent(p.getContent());
		
		// The form carries only media ids, so media 5 and 9 give [5, 9]. The media objects
		// themselves go to the model for display.
		List<Long> files=new ArrayList<Long>();
		for(Media m:p.getMedias()) {
			files.add(m.getId());
		}

		pageForm.setFiles(files);
		pageForm.setDescription(p.getDescription());
		
		
		
		model.addAttribute("pagestatus", Page.status);
		model.addAttribute("medias", p.getMedias());
		model.addAttribute("locales", CustomLocale.lang);
		return "lte/user/online-page/edit";
	}

}
