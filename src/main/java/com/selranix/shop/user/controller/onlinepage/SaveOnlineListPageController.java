/*
 * Creates an online page from the submitted form. On validation errors it returns to the add view
 * with its choice lists. Otherwise it fills a new page from the form, stamps the creation time,
 * saves it, and links each listed media id to the saved page before redirecting to the list.
 */
package com.selranix.shop.user.controller.onlinepage;

import com.selranix.shop.admin.service.media.MediaService;
import com.selranix.shop.admin.service.page.PageService;
import com.selranix.shop.admin.service.pageParent.FolderServicePagination;
import com.selranix.shop.domain.app.folder.PageParent;

import constant.CustomLocale;
import constant.Page;
import constant.Tool;

import java.util.Optional;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.PageForm;

@Controller
@RequestMapping("/online-page")
public class SaveOnlineListPageController {

	@Autowired
	PageService pageService;

	@Autowired
	MediaService mediaService;
	
	@Autowired
	FolderServicePagination folderServicePagination;
	

	@PostMapping("/them")
	public String loadform(@Valid PageForm pageForm, BindingResult bindingResult, Model model) {
		
		// Folders are added before the error check, so the add view has them on the error path.
		model.addAttribute("folders", folderServicePagination.findAll());
		
		if (bindingResult.hasErrors()) {
			model.addAttribute("pagestatus", Page.status);
			model.addAttribute("locales", CustomLocale.lang);
			model.addAttribute("purposes", Page.purposes);
			return "lte/user/online-page/add";
		}

		com.selranix.shop.domain.app.app.Page p = new com.selranix.shop.domain.app.app.Page();
		System.out.println(Tool.gson.toJson(pageForm));
		
		p.setTitle(pageForm.getTitle());
		p.setAlias(pageForm.getAlias());
		p.setImageUrl(pageForm.getImageUrl());
		p.setHtmlBlock(pageForm.getHtml());
		p.setCreateTime(System.currentTimeMillis());
		p.setPurpose(pageForm.getPurpose());
		p.setDescription(pageForm.getDescription());
		p.setContent(pageForm.getContent());
		p.setStatus(pageForm.getStatus());
		
		// An unknown folder id leaves the new page without a parent folder.
		Optional<PageParent> op=folderServicePagination.findById(pageForm.getFolderid());
		if(op.isPresent()) {
			p.setPageParent(op.get());
		}

		// New pages start with update time 0. UpdateOnlinePageController replaces it with the
		// current time on each edit.
		p.setUpdateTime(0L);
		p.setLocale(pageForm.getLocale());

		// The page returned by save is the instance passed to updateId below, so media are linked
		// to the persisted page.
		p = pageService.save(p);

		// The form's file list must be non-null. An empty list skips linking entirely.
		if (pageForm.getFiles().size() > 0) {
			Long id = pageForm.getFiles().get(0);

			for (int i = 0; i < pageForm.getFiles().size(); i++) {
				id = pageForm.getFiles().get(i);
				mediaService.updateId(id, p);
			}

		}

		System.out.println("save " + p.getId());
		return "redirect:/online-page";
	}
}
