/*
 * Saves edits to an existing online page. If no page matches the form's id, it redirects to the
 * list. On validation errors it re-renders the add view with its choice lists. Otherwise it evicts
 * the page's cache entry, copies the form fields onto the loaded page, stamps the update time,
 * persists it and links each listed media id to the updated page.
 */
package com.selranix.shop.user.controller.onlinepage;

import com.selranix.shop.admin.service.cache.CacheCleaner;
import com.selranix.shop.admin.service.media.MediaService;
import com.selranix.shop.admin.service.page.PageService;
import com.selranix.shop.admin.service.pageParent.FolderServicePagination;
import com.selranix.shop.domain.app.app.Page;
import com.selranix.shop.domain.app.folder.PageParent;

import constant.CustomLocale;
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
public class UpdateOnlinePageController {
	
	@Autowired
	FolderServicePagination folderServicePagination;

	@Autowired
	PageService pageService;

	@Autowired
	MediaService mediaService;
	
	@Autowired
	CacheCleaner cacheCleaner;
	
	
	@PostMapping("/sua")
	public String loadform(@Valid PageForm pageForm, BindingResult bindingResult, Model model) {
		model.addAttribute("folders", folderServicePagination.findAll());
		// The lookup runs before the validation check, so a missing page redirects even when the
		// form also has errors.
		Optional<Page> optional = pageService.findById(pageForm.getId());

		if (!optional.isPresent()) {
			return "redirect:/online-page";
		}

		// Errors render the add view, with the folders added above plus these three lists.
		if (bindingResult.hasErrors()) {
			model.addAttribute("locales", CustomLocale.lang);
			model.addAttribute("purposes", constant.Page.purposes);
			model.addAttribute("pagestatus", constant.Page.status);
			return "lte/user/online-page/add";
		}

		Page p = optional.get();
		
		// The cache entry is keyed by page id, so page 42 removes key 42 under
		// onlinestore-page-detail. CreateTime is not touched and keeps its creation value.
		cacheCleaner.delete("onlinestore-page-detail", p.getId().longValue());
		System.out.println(Tool.gson.toJson(pageForm));
		
		p.setTitle(pageForm.getTitle());
		p.setPurpose(pageForm.getPurpose());
		p.setAlias(pageForm.getAlias());
		p.setDescription(pageForm.getDescription());
		p.setContent(pageForm.getContent());
		p.setStatus(pageForm.getStatus());
		p.setLocale(pageForm.getLocale());
		
		// An unknown folder id keeps the page's current folder rather than clearing it.
		Optional<PageParent> op=folderServicePagination.findById(pageForm.getFolderid());
		if(op.isPresent()) {
			p.setPageParent(op.get());
		}

		p.setUpdateTime(System.currentTimeMillis());
		System.out.println(pageForm.getHtml());
		p.setHtmlBlock(pageForm.getHtml());
		p.setImageUrl(pageForm.getImageUrl());

		p = pageService.update(p);

		System.out.println(pageForm.getFiles().toString());
		// Each listed id is relinked to the updated page. Ids that are no longer in the form are
		// not unlinked here.
		if (pageForm.getFiles().size() > 0) {

			for (int i = 0; i < pageForm.getFiles().size(); i++) {
				long id = pageForm.getFiles().get(i);
				mediaService.updateId(Long.valueOf(id), p);
			}

		}

		System.out.println("save " + p.getId());
		return "redirect:/online-page";
	}

}
