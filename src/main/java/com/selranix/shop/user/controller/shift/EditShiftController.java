/*
 * Serves the shift edit form at GET /ca-lam/sua. It loads the shift by id, copies its stored
 * fields into the ShiftForm model attribute, and adds the status options and manager list that the
 * edit view renders. UpdateShiftController handles the POST that this form submits.
 */
package com.selranix.shop.user.controller.shift;

import com.selranix.shop.admin.service.shift.ShiftService;
import com.selranix.shop.admin.service.timekeeping.ManagerTimekeepingService;
import com.selranix.shop.domain.app.employee.Shift;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.user.controller.common.UserControllerCommon;

import constant.Status;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import validate.ShiftForm;

@Controller
@RequestMapping(value = "/ca-lam")
public class EditShiftController extends UserControllerCommon {
	
	@Autowired
	ShiftService shiftService;
	
	@Autowired
	ManagerTimekeepingService managerTimekeepingService;
		
	
	
	@GetMapping(value = "/sua")
    private String add(@RequestParam long id,ShiftForm shiftForm,Model model) {
		Optional<Shift> op=shiftService.findById(id);
		// For an unknown id, neither status nor managers is added and the form is not filled, yet
		// the edit view is still returned.
		if(op.isPresent()) {
			model.addAttribute("status", Status.shiftstatus);
			model.addAttribute("managers", managerTimekeepingService.list());
			Shift shift=op.get();
			User manager=shift.getManager();
			// With no manager, userid is left as the request bound it.
			if(manager!=null) {
				shiftForm.setUserid(manager.getId());
			}
			// The id is copied so the submitted form targets the same shift.
			shiftForm.setId(id);	
			shiftForm.setOvertime(shift.isOvertime());
			shiftForm.setStartTime(shift.getStartTime());
			shiftForm.setEndTime(shift.getEndTime());
			shiftForm.setStartTimekeeping(shift.getStartTimekeeping());
			shiftForm.setEndTimekeeping(shift.getEndTimekeeping());
			shiftForm.setStatus(shift.getStatus());
			shiftForm.setRest(shift.getRest());
			shiftForm.setDescription(shift.getDescription());
			shiftForm.setContent(shift.getContent());
			shiftForm.setNote(shift.getNote());
			shiftForm.setDuration(shift.getDuration());
			shiftForm.setCoefficient(shift.getCoefficient());						
			
		}
		
		return "lte/user/shift/edit";
	}
	
}
