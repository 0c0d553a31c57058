/*
 * Three GET endpoints delete one order by id, a list of ids, or every order, all through
 * DeleteOrderService. Each one then redirects to the order list at /don-hang. No role check is
 * made here.
 */
package com.selranix.shop.user.controller.order;

import com.selranix.shop.user.service.order.DeleteOrderService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping({ "/don-hang" })
public class UserDeleteOrderController {
	@Autowired
	DeleteOrderService deleteOrderService;

	@GetMapping({ "/xoa" })
	public String deleteId(@RequestParam long id) {
		deleteOrderService.deleteId(id);
		return "redirect:/don-hang";
	}

	@GetMapping({ "/xoa-nhieu" })
	public String deleteIds(@RequestParam List<Long> ids) {
		deleteOrderService.deleteIds(ids);
		return "redirect:/don-hang";
	}

	@GetMapping({ "/xoa-het" })
	public String deleteAll() {
		deleteOrderService.deleteAll();
		return "redirect:/don-hang";
	}

}
