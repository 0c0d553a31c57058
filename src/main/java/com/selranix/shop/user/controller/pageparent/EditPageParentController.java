/*
 * Opens the edit form for a folder. The folder is loaded by id, and its id, name, note, content
 * and path are copied onto the form object that Spring exposes to the view. The full folder list
 * is added alongside, and an unknown id redirects to the folder list.
 */
package com.selranix.shop.user.controller.pageparent;

import com.selranix.shop.admin.service.pageParent.FolderServicePagination;
import com.selranix.shop.domain.app.folder.PageParent;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import validate.online.PageParentForm;

@Controller
@RequestMapping("/folders")
public class EditPageParentController {

	@Autowired
	FolderServicePagination folderServicePagination;
	
	@GetMapping("/sua")
	public String newFolder(PageParentForm pageParentForm, @RequestParam long id, Model model) {
		Optional<PageParent> optional=folderServicePagination.findById(id);
		if(optional.isPresent()) {
			model.addAttribute("folders", folderServicePagination.findAll());
			PageParent pg= optional.get();
			// Copying the id matters because the update handler loads the folder to change by the
			// form's id when the edit is posted.
			pageParentForm.setId(pg.getId());
			pageParentForm.setName(pg.getName());
			pageParentForm.setNote(pg.getNote());
			pageParentForm.setContent(pg.getContent());
			pageParentForm.setPath(pg.getPath());
			return "lte/user/folder/edit";
		}else return "redirect:/folders";
		
	}
}
