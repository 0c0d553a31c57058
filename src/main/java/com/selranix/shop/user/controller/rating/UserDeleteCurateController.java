/*
 * Provides three GET endpoints that delete product ratings: by a single id, by a list of ids, or
 * all of them. Each one redirects back to the rating list when it finishes.
 */
package com.selranix.shop.user.controller.rating;

import com.selranix.shop.admin.service.page.curate.DeleteCurateService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/danh-gia-hang-hoa")
public class UserDeleteCurateController {

	@Autowired
	DeleteCurateService deleteCurateService;

	@GetMapping(value = "/xoa")
	public String xoamot(@RequestParam long id) {
		deleteCurateService.deleteId(id);
		return "redirect:/danh-gia-hang-hoa";
	}

	@GetMapping(value = "/xoa-nhieu")
	public String xoanhieu(@RequestParam List<Long> ids) {
		deleteCurateService.deleteIds(ids);
		return "redirect:/danh-gia-hang-hoa";
	}
	
	/**
	 * Nothing here filters or confirms the request: every rating is passed to deleteAll.
	 */
	@GetMapping(value = "/xoa-het")
	public String xoahet() {
		deleteCurateService.deleteAll();
		return "redirect:/danh-gia-hang-hoa";
	}

}
