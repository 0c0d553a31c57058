/*
 * Shows the empty add-folder form at GET /folders/them with every folder in the model; the POST to
 * the same path is handled by SavePageParentController.
 */
package com.selranix.shop.user.controller.pageparent;

import com.selranix.shop.admin.service.pageParent.FolderServicePagination;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.online.PageParentForm;

@Controller
@RequestMapping("/folders")
public class NewPageParentController {

	@Autowired
	FolderServicePagination folderServicePagination;
	@GetMapping("/them")
	public String newFolder(PageParentForm pageParentForm, Model model) {
		model.addAttribute("folders", folderServicePagination.findAll());
	return "lte/user/folder/add";
	}
}
