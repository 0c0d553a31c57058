/*
 * Four GET endpoints under /khach-hang delete customers through DeleteCustomerService: by one id,
 * by a list of ids, all customers, or all customers through deleteAllWithData. Every one redirects
 * back to the customer list.
 */
package com.selranix.shop.user.controller.customer;

import com.selranix.shop.user.service.customer.DeleteCustomerService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(value = { "/khach-hang" })
public class UserDeleteCustomerController {

	@Autowired
	DeleteCustomerService deleteCustomerService;

	@GetMapping(value = { "/xoa" })
	public String deleteId(@RequestParam long id) {
		deleteCustomerService.deleteId(id);
		return "redirect:/khach-hang";
	}

	@GetMapping(value = { "/xoa-nhieu" })
	public String deleteIds(@RequestParam List<Long> ids) {
		deleteCustomerService.deleteIds(ids);
		return "redirect:/khach-hang";
	}

	@GetMapping(value = { "/xoa-het" })
	public String xoahet() {
		deleteCustomerService.deleteAll();
		return "redirect:/khach-hang";
	}

	// This differs from /xoa-het only in calling deleteAllWithData instead of deleteAll. What that
	// removes beyond the customers is decided in the service.
	@GetMapping(value = { "/xoa-het-du-lieu" })
	public String deleteAllWithData() {
		deleteCustomerService.deleteAllWithData();
		return "redirect:/khach-hang";
	}
	
	

}
