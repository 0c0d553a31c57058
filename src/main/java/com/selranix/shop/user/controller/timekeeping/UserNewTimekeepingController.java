/*
 * Opens the add-timekeeping form for one employee at /cham-cong/nhan-vien/them. It prefills the
 * bound TimekeepingForm with today's date from JavaTool and with the employee's own start and end
 * times. It also passes status and rate choices from TimekeepingConstant and offers only that
 * employee in the employee list.
 */
package com.selranix.shop.user.controller.timekeeping;

import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.admin.service.employee.EmployeeService;
import com.selranix.shop.admin.service.timekeeping.TimmekeepingService;
import com.selranix.shop.domain.app.employee.Employee;
import com.selranix.shop.user.controller.common.UserControllerCommon;

import constant.TimekeepingConstant;

import datetime.JavaTool;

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
public class UserNewTimekeepingController  extends UserControllerCommon{
	
	@Autowired
	TimmekeepingService timekeepingService;
	
	@Autowired
	EmployeeService employeeService;
	

	@Autowired
	private CheckKeyService checkKeyService;
	
	@GetMapping("/nhan-vien/them")
	private String list( @RequestParam Long id,
			Model model,TimekeepingForm timekeepingForm) {
		
		// When getType() returns "canhan", no form is shown and the user is redirected to
		// /nhan-vien. An unknown employee id is redirected the same way below.
		if(checkKeyService.getType().equals("canhan")) return "redirect:/nhan-vien";
		
		Optional<Employee> optional= employeeService.findById(id);
		if(optional.isPresent()) {
			Employee employee=optional.get();
			
			timekeepingForm.setDate(JavaTool.toDay());
			// Start and end times are copied from the employee record, so a new entry starts from
			// that employee's configured hours.
			timekeepingForm.setStartTime(employee.getStartTime());
			timekeepingForm.setEndTime(employee.getEndTime());
			// This is the same employee fetched above, and only its id goes into the form.
			timekeepingForm.setEmployeeId(optional.get().getId());
			model.addAttribute("statuses", TimekeepingConstant.status);
			model.addAttribute("rates", TimekeepingConstant.rate);
			List<Employee> list=new ArrayList<Employee>();
			list.add(employee);
			model.addAttribute("employees", list);
			return "lte/user/timekeeping/add";
		}
		return "redirect:/nhan-vien";
	}
	
	
	
	
}
