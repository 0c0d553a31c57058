/*
 * Handles GET requests under /ca-lam that delete shifts by one id, by a list of ids or all at
 * once, each by calling DeleteShiftService and then redirecting back to the shift list.
 */
package com.selranix.shop.user.controller.shift;

import com.selranix.shop.admin.service.shift.DeleteShiftService;
import com.selranix.shop.user.controller.common.UserControllerCommon;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(value="/ca-lam")
public class DeleteShiftController extends UserControllerCommon{

	
	@Autowired
	DeleteShiftService deleteShiftService;
	
	@GetMapping(value = "/xoa")
    private String xoa(@RequestParam long id) {
		deleteShiftService.deleteId(id);
        return "redirect:/ca-lam";
    }
	
	/**
	 * The ids list binds from repeated parameters such as ids=1&ids=2 or from one comma-separated
	 * value such as ids=1,2.
	 */
	@GetMapping(value = "/xoa-nhieu")
    private String xoa(@RequestParam List<Long> ids) {
		deleteShiftService.deleteIds(ids);
        return "redirect:/ca-lam";
    }
	
	@GetMapping(value = "/xoa-het")
    private String xoahet() {
		deleteShiftService.deleteAll();
        return "redirect:/ca-lam";
    }
	
	
}
