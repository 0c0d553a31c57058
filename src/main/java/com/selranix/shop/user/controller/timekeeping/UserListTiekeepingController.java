/*
 * Lists one employee's timekeeping records a page at a time at /cham-cong/nhan-vien?id=…. It runs
 * only after the employee is confirmed to exist and getType() is not "canhan". Records come from
 * TimmekeepingService.findAll and the page total from countByEmployeeId, both keyed by the same
 * employee id.
 */
package com.selranix.shop.user.controller.timekeeping;

import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.admin.service.employee.EmployeeService;
import com.selranix.shop.admin.service.timekeeping.TimmekeepingService;
import com.selranix.shop.domain.app.employee.Employee;
import com.selranix.shop.domain.app.employee.Timekeeping;
import com.selranix.shop.user.controller.common.UserControllerCommon;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import pagination.CalPagination;

@Controller
@RequestMapping("/cham-cong")
public class UserListTiekeepingController extends UserControllerCommon {

	@Autowired
	TimmekeepingService timekeepingService;
	
	@Autowired
	EmployeeService employeeService;
	

	@Autowired
	private CheckKeyService checkKeyService;

	@GetMapping("/nhan-vien")
	private String list(@RequestParam Long id, Model model, @RequestParam(required = false) Integer limit,
			@RequestParam(required = false) Integer offset) {
		// Missing paging parameters default to offset 0 and limit 100.
		if (offset == null)
			offset = 0;
		if (limit == null)
			limit = 100;
		if (checkKeyService.getType().equals("canhan"))
			return "redirect:/nhan-vien";
		Optional<Employee> optional = employeeService.findById(id);
		// An unknown employee id redirects to the employee list before any timekeeping query runs.
		if (!optional.isPresent())
			return "redirect:/nhan-vien";

		model.addAttribute("title", "Chấm công");
		model.addAttribute("limit", limit);
		model.addAttribute("offset", offset);
		List<Timekeeping> list = timekeepingService.findAll(id, offset, limit);

		// The base URL keeps the employee id so pagination links stay on this employee. Limit and
		// offset are also passed to the view separately.
		CalPagination p = new CalPagination(timekeepingService.countByEmployeeId(id), offset, limit,  "/cham-cong/nhan-vien?id=" + id);
		System.out.println("list size " + list.size());
		model.addAttribute("items", list);
		model.addAttribute("pagination", p);
		model.addAttribute("size", list.size());

		return "lte/user/timekeeping/list-item";
	}
}
