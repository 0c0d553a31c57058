/*
 * Handles POST /cham-cong/sua for the timekeeping form. After the getType() check it looks up the
 * form's employee. On validation errors it re-renders the edit view; otherwise it converts the
 * form into a Timekeeping, attaches the employee, saves it through TimmekeepingService and
 * redirects to the employee's detail page.
 */
package com.selranix.shop.user.controller.timekeeping;

import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.admin.service.employee.EmployeeService;
import com.selranix.shop.admin.service.timekeeping.TimmekeepingService;
import com.selranix.shop.domain.app.employee.Employee;
import com.selranix.shop.domain.app.employee.Timekeeping;
import com.selranix.shop.user.controller.common.UserControllerCommon;

import constant.TimekeepingConstant;
import constant.Tool;

import java.util.Optional;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.TimekeepingForm;

@Controller
@RequestMapping("/cham-cong")
public class UserSaveTimekeepingController extends UserControllerCommon{

	
	@Autowired
	TimmekeepingService timekeepingService;
	
	@Autowired
	EmployeeService employeeService;
	

	@Autowired
	private CheckKeyService checkKeyService;


	/**
	 * đây là save sửa nha 
	 */
	@PostMapping("/sua")
	private String list(@Valid TimekeepingForm timekeepingForm, BindingResult bindingResult ,Model model) {
		
		if(checkKeyService.getType().equals("canhan")) return "redirect:/nhan-vien";
		// The employee lookup runs first, so an unknown employee id redirects to /nhan-vien even
		// when the form also has validation errors.
		Optional<Employee> optional= employeeService.findById(timekeepingForm.getEmployeeId());
		if(optional.isPresent()) {
			if (bindingResult.hasErrors()) {
				model.addAttribute("statuses", TimekeepingConstant.status);
				model.addAttribute("rates", TimekeepingConstant.rate);
				// On errors the edit view gets every employee from findAll(), unlike the GET
				// editor, which offers only the record's employee.
				model.addAttribute("employees", employeeService.findAll());
				return "lte/user/timekeeping/edit";
			}
			// Gson serializes the form and parses the JSON into a Timekeeping, copying fields
			// whose JSON names match. The employee is set directly afterwards because the form
			// carries only its id.
			String json= Tool.gson.toJson(timekeepingForm);
			Timekeeping timekeeping=Tool.gson.fromJson(json, Timekeeping.class);
			timekeeping.setEmployee(optional.get());
			timekeepingService.save(timekeeping);
			
			
			return "redirect:/nhan-vien/chi-tiet?id="+timekeepingForm.getEmployeeId();
		}
		return "redirect:/nhan-vien";
	}
	
}
