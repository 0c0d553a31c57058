/*
 * Applies an edit posted to /folders/sua. Invalid input re-renders the edit form with the folder
 * list. Valid input updates the stored folder with the same id, then redirects to the list.
 */
package com.selranix.shop.user.controller.pageparent;

import com.selranix.shop.admin.service.pageParent.FolderServicePagination;
import com.selranix.shop.domain.app.folder.PageParent;

import java.util.Optional;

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
public class UpdatePageParentController {

	@Autowired
	FolderServicePagination folderServicePagination;
	
	@PostMapping("/sua") 
	public String newFolder(@Valid PageParentForm pageParentForm, BindingResult bindingResult, Model model) {
		if(bindingResult.hasFieldErrors()) {
		
			model.addAttribute("folders", folderServicePagination.findAll());
			
			return "lte/user/folder/edit";
		}else {
			// The form's id selects the folder to change; if no folder has that id, nothing is
			// written and the redirect still happens.
			Optional<PageParent> optional=folderServicePagination.findById(pageParentForm.getId());
			if(optional.isPresent()) {
				PageParent pg=optional.get();
				// Only name, note, path and content are copied, so the id and other entity fields,
				// such as its pages, keep their stored values.
				pg.setName(pageParentForm.getName());
				pg.setNote(pageParentForm.getNote());
				pg.setPath(pageParentForm.getPath());
				pg.setContent(pageParentForm.getContent());
				folderServicePagination.update(pg);
			}
		
		return "redirect:/folders";
		}
	}
}
