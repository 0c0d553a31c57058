/*
 * Deletes import-goods records through DeleteImportGoodsService. It can delete by one id, by a
 * list of ids, or all at once. Each path then redirects to the /nhap-hang list.
 */
package com.selranix.shop.user.controller.importgoods;

import com.selranix.shop.user.service.importgoods.DeleteImportGoodsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(value = "/nhap-hang")
public class DeleteImportGoodsController {

	@Autowired
	DeleteImportGoodsService deleteImportGoodsService;

	@GetMapping(value = "/xoa")
	public String deleteId(@RequestParam long id) {
		deleteImportGoodsService.deleteId(id);
		return "redirect:/nhap-hang";
	}
	
	@GetMapping(value = "/xoa-nhieu")
	public String deleteIds(@RequestParam List<Long> ids) {
		deleteImportGoodsService.deleteIds(ids);
		return "redirect:/nhap-hang";
	}

	
	@GetMapping(value = "/xoa-het")
	public String deleteAll() {
		// Takes no parameters, so a single GET to /nhap-hang/xoa-het passes straight to the
		// service's deleteAll.
		deleteImportGoodsService.deleteAll();
		return "redirect:/nhap-hang";
	}

	
}
