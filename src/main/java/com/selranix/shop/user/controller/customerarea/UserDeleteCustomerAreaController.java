/*
 * Deletes customer areas through DeleteCustomerAreaService by one id, by a list of ids, or all at
 * once. Each handler then redirects to the customer area list, so the browser reloads the list
 * instead of getting a rendered view.
 */
package com.selranix.shop.user.controller.customerarea;

import com.selranix.shop.admin.service.customerarea.DeleteCustomerAreaService;
import com.selranix.shop.admin.service.operation.OperationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/khu-vuc-khach-hang")
public class UserDeleteCustomerAreaController {

	@Autowired
	OperationService operationService;
	
	@Autowired
	DeleteCustomerAreaService deleteCustomerAreaService;
	
	@GetMapping(value = "/xoa")
	public String list(@RequestParam long id,Model model) {
		deleteCustomerAreaService.deleteId(id);
		return "redirect:/khu-vuc-khach-hang";
	}

	/**
	 * ids binds from repeated ids parameters or from one comma-separated value, and the list is
	 * handed to the service as bound.
	 */
	@GetMapping(value = "/xoa-nhieu")
	public String list(@RequestParam List<Long> ids,Model model) {
		deleteCustomerAreaService.deleteIds(ids);
		return "redirect:/khu-vuc-khach-hang";
	}

	@GetMapping(value = "/xoa-het")
	public String list(Model model) {
		deleteCustomerAreaService.deleteAll();
		return "redirect:/khu-vuc-khach-hang";
	}
}
