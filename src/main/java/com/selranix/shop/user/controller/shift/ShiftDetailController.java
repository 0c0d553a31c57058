/*
 * Shows one shift at GET /ca-lam/chi-tiet. It looks the shift up by id and renders the item view
 * with the shift as "item", or redirects to the shift list when the id is not found.
 */
package com.selranix.shop.user.controller.shift;

import com.selranix.shop.admin.service.shift.ShiftService;
import com.selranix.shop.admin.service.timekeeping.ManagerTimekeepingService;
import com.selranix.shop.domain.app.employee.Shift;
import com.selranix.shop.user.controller.common.UserControllerCommon;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(value = "/ca-lam")
public class ShiftDetailController extends UserControllerCommon {

	@Autowired
	ShiftService shiftService;
	
	@Autowired
	ManagerTimekeepingService managerTimekeepingService;
	
	@GetMapping(value = "/chi-tiet")
    private String add(@RequestParam long id,Model model) { 
		
		Optional<Shift> op=shiftService.findById(id);
		// Only a found shift reaches the detail view, so that view never receives an empty item.
		if(op.isPresent()) {
			model.addAttribute("item", op.get());
			return "lte/user/shift/item";
		}
       return "redirect:/ca-lam";
    }
}
