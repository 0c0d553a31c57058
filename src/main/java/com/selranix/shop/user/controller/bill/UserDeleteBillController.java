/*
 * Deletes bills through DeleteBillService using GET endpoints: one by id, a list of ids, all
 * bills, or all bills through deleteAllWithData. Each endpoint then redirects to the bill list.
 */
package com.selranix.shop.user.controller.bill;

import com.selranix.shop.admin.service.bill.DeleteBillService;
import com.selranix.shop.user.controller.common.UserControllerCommon;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/phieu-chi")
public class UserDeleteBillController extends UserControllerCommon{
	
	@Autowired
	private DeleteBillService deleteBillService;
	
	@GetMapping("/xoa")
	private String deleteId(@RequestParam long id) {
		deleteBillService.deleteId(id);
		return "redirect:/phieu-chi";
	}	
	
	@GetMapping("/xoa-nhieu")	
	private String deleteIds(@RequestParam List<Long> ids) {
		deleteBillService.deleteIds(ids);	
		return "redirect:/phieu-chi";	
	}	
	
	@GetMapping("/xoa-het")
	private String deleteAll() {
		deleteBillService.deleteAll();	
		return "redirect:/phieu-chi";	
	}
	
	@GetMapping("/xoa-het-data")
	private String deleteAllWithData() {
		deleteBillService.deleteAllWithData();	
		return "redirect:/phieu-chi";	
	}
	
}
