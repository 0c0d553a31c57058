/*
 * Deletes online pages through the delete service: one by id, a list of ids, or all of them. Each
 * handler redirects back to the page list.
 */
package com.selranix.shop.user.controller.onlinepage;

import com.selranix.shop.admin.service.page.DeletePageService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/online-page")
public class DeleteOnlinePageController {

	@Autowired
	DeletePageService deletePageService;

	@GetMapping("/xoa")
	public String xoa(@RequestParam long id) {
		
		deletePageService.deleteId(id);
		
		return "redirect:/online-page";
	}

	@GetMapping("/xoa-nhieu")
	public String xoanhieu(@RequestParam List<Long> ids) {
		
		deletePageService.deleteIds(ids);
		
		return "redirect:/online-page";
	}
	
	@GetMapping("/xoa-het")
	public String xoahet() {
		deletePageService.deleteAll();
		return "redirect:/online-page";
	}

}
