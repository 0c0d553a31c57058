/*
 * Applies the edit form posted to /ca-lam/sua to an existing shift. It copies every editable
 * field, recomputes the minute-based check windows the same way SaveShiftController does, and
 * keeps the manager link on both sides consistent. When the manager changes, the previous
 * manager's shift link is cleared before the new manager is linked. Validation errors and an
 * unknown manager re-render the edit view; an unknown shift id goes straight back to the list.
 */
package com.selranix.shop.user.controller.shift;

import com.selranix.shop.admin.service.shift.ShiftService;
import com.selranix.shop.admin.service.timekeeping.ManagerTimekeepingService;
import com.selranix.shop.admin.service.user.SalemanService;
import com.selranix.shop.domain.app.employee.Shift;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.user.controller.common.UserControllerCommon;

import constant.Status;

import java.util.Optional;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import validate.ShiftForm;

@Controller
@RequestMapping(value = "/ca-lam")
public class UpdateShiftController extends UserControllerCommon {
	
	@Autowired
	ShiftService shiftService;
	
	@Autowired
	ManagerTimekeepingService managerTimekeepingService;
	
	@Autowired
	SalemanService salemanService;
	
	@PostMapping(value = "/sua")
    private String update(@RequestParam long id,@Valid ShiftForm shiftForm,BindingResult bindingResult,Model model){
		// For an unknown id, validation errors are ignored and the request only redirects.
		Optional<Shift> op=shiftService.findById(id);
		if(op.isPresent()) {
			if (bindingResult.hasErrors()) {
				 model.addAttribute("managers", managerTimekeepingService.list());
				 model.addAttribute("status", Status.shiftstatus);
	            return "lte/user/shift/edit";
	        }
			// The chosen manager must exist; otherwise the form is re-rendered with no error
			// message attached.
			Optional<User> optional=salemanService.findById(shiftForm.getUserid());
			
			if(!optional.isPresent()){
				 model.addAttribute("managers", managerTimekeepingService.list());
				 model.addAttribute("status", Status.shiftstatus);
		            return "lte/user/shift/edit";
			}
			Shift shift=op.get();
			shift.setStartTime(shiftForm.getStartTime());
			shift.setEndTime(shiftForm.getEndTime());			
			shift.setStartTimekeeping(shiftForm.getStartTimekeeping());
			shift.setEndTimekeeping(shiftForm.getEndTimekeeping());
			shift.setOvertime(shiftForm.isOvertime());
			shift.setStatus(shiftForm.getStatus());
			shift.setDescription(shiftForm.getDescription());
			shift.setContent(shiftForm.getContent());
			shift.setNote(shiftForm.getNote());
			shift.setRest(shiftForm.getRest());
			shift.setDuration(shiftForm.getDuration());
			shift.setCoefficient(shiftForm.getCoefficient());
			
			// Start timekeeping in minutes since midnight: "07:45" gives 465.
			String[] time1= shiftForm.getStartTimekeeping().split(":");
			shift.setStartcheck1(Integer.valueOf(time1[0])*60+Integer.valueOf(time1[1]));
			
			User u=shift.getManager();
			
			// With start "07:00" (420) and duration 8, endcheck1 is 420, startcheck2 is 900 and
			// endcheck2 is 960.
			String[] time= shift.getStartTime().split(":");
			int start=Integer.valueOf(time[0])*60+Integer.valueOf(time[1]);
			shift.setEndcheck1(start);
			
			int duration=(int)(shift.getDuration()*60);
			
			shift.setStartcheck2(start+duration);
			shift.setEndcheck2(start+duration+60);
			
			
			// For a shift without a manager, the shift is saved with the chosen user and then
			// linked back on that user.
			if(u==null) {
				User manager=optional.get();
				shift.setManager(manager);
				shift=shiftService.update(shift);
				manager.setShift(shift);
				salemanService.update(manager);
			}else {
				// The old manager's shift is cleared and saved before the new manager is linked,
				// so the old manager no longer points at this shift.
				if(shiftForm.getUserid().longValue()!=u.getId()) {
					u.setShift(null);
					salemanService.update(u);
					User manager=optional.get();
					shift.setManager(manager);
					shift=shiftService.update(shift);
					manager.setShift(shift);
					salemanService.update(manager);
				}
				// This runs whether or not the manager changed, so the field edits persist even
				// when the manager stays the same.
				shiftService.update(shift);
			}
		}
       return "redirect:/ca-lam";
    }
	
   
}
