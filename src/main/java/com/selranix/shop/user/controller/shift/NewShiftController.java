/*
 * Shows an empty shift creation form at GET /ca-lam/them. It supplies the status options and the
 * manager list that the add view needs. SaveShiftController receives the POST.
 */
package com.selranix.shop.user.controller.shift;

import com.selranix.shop.admin.service.timekeeping.ManagerTimekeepingService;
import com.selranix.shop.user.controller.common.UserControllerCommon;

import constant.Status;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.ShiftForm;

@Controller
@RequestMapping(value = "/ca-lam")
public class NewShiftController extends UserControllerCommon {

	@Autowired
	ManagerTimekeepingService managerTimekeepingService;
	
	@GetMapping(value = "/them")
    private String add(ShiftForm shiftForm,Model model) {
		model.addAttribute("status", Status.shiftstatus);
		model.addAttribute("managers", managerTimekeepingService.list());
        return "lte/user/shift/add";
    }
}
