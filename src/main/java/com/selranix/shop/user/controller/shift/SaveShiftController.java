/*
 * Creates a shift from the POST to /ca-lam/them. It validates the form, resolves the chosen user
 * as the shift's manager and copies the form into a new Shift. It then derives the minute-based
 * check windows from the time strings and duration, saves the shift and stores it back on the
 * user. On validation errors it re-renders the add view with the same model data that
 * NewShiftController supplies.
 */
package com.selranix.shop.user.controller.shift;

import com.selranix.shop.admin.service.shift.ShiftService;
import com.selranix.shop.admin.service.timekeeping.ManagerTimekeepingService;
import com.selranix.shop.admin.service.user.SalemanService;
import com.selranix.shop.domain.app.employee.Shift;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.user.controller.common.UserControllerCommon;

import constant.Status;
import constant.Tool;

import java.util.Optional;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.ShiftForm;

@Controller
@RequestMapping(value = "/ca-lam")
public class SaveShiftController extends UserControllerCommon {
	
	
	@Autowired
	ShiftService shiftService;
	
	@Autowired
	SalemanService salemanService;
	
	@Autowired
	ManagerTimekeepingService managerTimekeepingService;
	
	@PostMapping(value = "/them")
    private String add(@Valid ShiftForm shiftForm,
    		BindingResult bindingResult,
    		Model model) {
		// The managers and status lists are not kept between requests, so they must be added again
		// before the add view is re-rendered.
		if (bindingResult.hasErrors()) {
			model.addAttribute("managers", managerTimekeepingService.list());
			model.addAttribute("status", Status.shiftstatus);
			
            return "lte/user/shift/add";
        }
		// If userid matches no user, nothing is saved and the browser is still redirected to the
		// list.
		Optional<User> optional=salemanService.findById(shiftForm.getUserid());
		if(optional.isPresent()) {
			User u=optional.get();
			// A Gson round trip copies the same-named form fields into a new Shift, and fields
			// with no counterpart keep their defaults.
			String json=Tool.gson.toJson(shiftForm);
			System.out.println(json);
			Shift shift=Tool.gson.fromJson(json, Shift.class);
			shift.setManager(u);
			// Times must be "HH:mm" and are turned into minutes since midnight, so "08:30" becomes
			// 8*60+30 = 510. A value without a colon or with non-numeric parts throws.
			String[] time= shift.getStartTime().split(":");
			int start=Integer.valueOf(time[0])*60+Integer.valueOf(time[1]);
			shift.setEndcheck1(start);
			
			time= shift.getStartTimekeeping().split(":");
			shift.setStartcheck1(Integer.valueOf(time[0])*60+Integer.valueOf(time[1]));
			
			// Duration is in hours. With start 510 and duration 8.5, duration becomes 510 minutes,
			// startcheck2 is 1020 and endcheck2 is 1080, a 60-minute window.
			int duration=(int)(shift.getDuration()*60);
			
			shift.setStartcheck2(start+duration);
			shift.setEndcheck2(start+duration+60);
			
			// The saved instance is the one linked to the user, so the user references the
			// persisted shift.
			shift= shiftService.save(shift);
			u.setShift(shift);
			salemanService.update(u);
		}
		
        return "redirect:/ca-lam";
    }
}
