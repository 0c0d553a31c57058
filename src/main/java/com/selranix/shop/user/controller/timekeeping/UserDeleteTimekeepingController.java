/*
 * Deletes one employee's timekeeping records through DeleteTimekeepingService, by a list of ids,
 * by a single id, or all at once, then redirects to that employee's detail page. Each endpoint
 * first calls CheckKeyService.getType(). If it returns "canhan", the endpoint redirects to
 * /nhan-vien and deletes nothing.
 */
package com.selranix.shop.user.controller.timekeeping;

import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.admin.service.employee.EmployeeService;
import com.selranix.shop.admin.service.timekeeping.DeleteTimekeepingService;
import com.selranix.shop.admin.service.timekeeping.TimmekeepingService;
import com.selranix.shop.user.controller.common.UserControllerCommon;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/cham-cong")
public class UserDeleteTimekeepingController  extends UserControllerCommon{

	@Autowired
	TimmekeepingService timekeepingService;

	@Autowired
	DeleteTimekeepingService deleteTimekeepingService;
	@Autowired
	EmployeeService employeeService;

	@Autowired
	private CheckKeyService checkKeyService;

	/**
	 * Spring binds ids from repeated or comma-separated ids parameters. Both employee_id and ids
	 * are required, so a request missing either is rejected before this body runs.
	 */
	@GetMapping("/nhan-vien/xoa-nhieu")
	private String deleteItems(@RequestParam Long employee_id, @RequestParam List<Long> ids) {
		if (checkKeyService.getType().equals("canhan"))
			return "redirect:/nhan-vien";
		deleteTimekeepingService.deleteIds(employee_id,ids);
		return "redirect:/nhan-vien/chi-tiet?id=" + employee_id;
	}

	@GetMapping("/nhan-vien/xoa")
	private String deleteItem(@RequestParam Long employee_id, @RequestParam Long id) {
		if (checkKeyService.getType().equals("canhan"))
			return "redirect:/nhan-vien";
		deleteTimekeepingService.deleteId(employee_id,id);
		return "redirect:/nhan-vien/chi-tiet?id=" + employee_id;
	}

	@GetMapping("/nhan-vien/xoa-het")
	private String deleteAll(@RequestParam Long employee_id) {
		if (checkKeyService.getType().equals("canhan"))
			return "redirect:/nhan-vien";
		// Removes every timekeeping row for employee_id, then redirects to the same detail page as
		// the other two endpoints.
		deleteTimekeepingService.deleteAll(employee_id);
		return "redirect:/nhan-vien/chi-tiet?id=" + employee_id;
	}


}
