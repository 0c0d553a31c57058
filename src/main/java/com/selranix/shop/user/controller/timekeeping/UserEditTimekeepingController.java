/*
 * Prepares the edit form for an existing timekeeping record at GET /cham-cong/sua. It copies the
 * stored record's fields into the bound TimekeepingForm and supplies the status and rate choices
 * from TimekeepingConstant. The employee choice is limited to the record's own employee. The
 * matching POST on the same path is handled by the save controller.
 */
package com.selranix.shop.user.controller.timekeeping;

import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.admin.service.employee.EmployeeService;
import com.selranix.shop.admin.service.timekeeping.TimmekeepingService;
import com.selranix.shop.domain.app.employee.Employee;
import com.selranix.shop.domain.app.employee.Timekeeping;
import com.selranix.shop.user.controller.common.UserControllerCommon;

import constant.TimekeepingConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import validate.TimekeepingForm;

@Controller
@RequestMapping("/cham-cong")
public class UserEditTimekeepingController extends UserControllerCommon {
	
	@Autowired
	TimmekeepingService timekeepingService;
	
	@Autowired
	EmployeeService employeeService;
	

	@Autowired
	private CheckKeyService checkKeyService;
	
	@GetMapping("/sua")
	private String list( @RequestParam Long id,
			Model model,TimekeepingForm timekeepingForm) {
		
		// When getType() returns "canhan", the editor is skipped and the user goes to /nhan-vien,
		// the same as for an unknown id below.
		if(checkKeyService.getType().equals("canhan")) return "redirect:/nhan-vien";
		
		Optional<Timekeeping> optional= timekeepingService.findById(id);
		if(optional.isPresent()) {
			Timekeeping timekeeping =optional.get();
			timekeepingForm.setDate(timekeeping.getDate());
			timekeepingForm.setStartTime(timekeeping.getStartTime());
			timekeepingForm.setEndTime(timekeeping.getEndTime());
			timekeepingForm.setEmployeeId(timekeeping.getEmployee().getId());
			timekeepingForm.setNote(timekeeping.getNote());
			// The id is carried in the form so that the POST handler, which converts the form into
			// a Timekeeping by field name, receives it along with the other values.
			timekeepingForm.setId(timekeeping.getId());
			timekeepingForm.setRate(timekeeping.getRate());
			timekeepingForm.setStatus(timekeeping.getStatus());
			model.addAttribute("statuses", TimekeepingConstant.status);
			model.addAttribute("rates", TimekeepingConstant.rate);
			// The employee list holds only this record's employee, so the view offers no other
			// choice.
			List<Employee> list=new ArrayList<Employee>();
			list.add(timekeeping.getEmployee());
			model.addAttribute("employees", list);
			return "lte/user/timekeeping/edit";
		}
		return "redirect:/nhan-vien";
	}
	
	
	
	
}
