/*
 * Saves a new folder posted to /folders/them. Invalid input re-renders the add form. Valid input
 * is copied onto a PageParent entity and saved, followed by a redirect to the list.
 */
package com.selranix.shop.user.controller.pageparent;

import com.selranix.shop.admin.service.pageParent.FolderServicePagination;
import com.selranix.shop.domain.app.folder.PageParent;

import constant.Tool;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.online.PageParentForm;

@Controller
@RequestMapping("/folders")
public class SavePageParentController {
	
	@Autowired
	FolderServicePagination folderServicePagination;
	@PostMapping("/them")
	public String newFolder(@Valid PageParentForm pageParentForm, BindingResult bindingResult, Model model) {
		if(bindingResult.hasFieldErrors()) {
			// The folder list from the GET request is not kept, so it is loaded again for the
			// re-rendered form, which still holds the posted values and errors.
			model.addAttribute("folders", folderServicePagination.findAll());
			return "lte/user/folder/add";
		}else {
			// copy the form fields onto a new entity via a JSON round trip
			String json=Tool.gson.toJson(pageParentForm);
			// Gson matches by field name, so a form field that PageParent lacks is dropped and an
			// entity field the form lacks stays at its default.
			PageParent item=Tool.gson.fromJson(json, PageParent.class);
			folderServicePagination.save(item);
		}
		return "redirect:/folders";
	}
}
