/*
 * Deletes folders through three GET endpoints under /folders: by single id, by a list of ids, or
 * all of them. Each passes the request to DeleteFolderService and then redirects back to the
 * folder list.
 */
package com.selranix.shop.user.controller.pageparent;

import com.selranix.shop.admin.service.pageParent.DeleteFolderService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/folders")
public class DeletePageParentController {

	@Autowired
	DeleteFolderService deleteFolderService;
	
	@GetMapping("/xoa")
	public String xoa(@RequestParam long id) {
		deleteFolderService.deleteId(id);
		return "redirect:/folders";
	}
	
	@GetMapping("/xoa-nhieu")
	public String xoanhieu(@RequestParam List<Long> ids) {
		deleteFolderService.deleteIds(ids);
		return "redirect:/folders";
	}
	
	@GetMapping("/xoa-het")
	public String xoahet(Model model) {
		deleteFolderService.deleteAll();
		return "redirect:/folders";
	}
}
