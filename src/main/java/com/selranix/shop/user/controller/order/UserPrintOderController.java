/*
 * Lists every order with status "Chờ lấy hàng" for the print page at GET /don-hang/inh-don-hang.
 * Two new DoubleValue objects are passed to the view as "total" and "sl", so each request starts
 * with its own pair.
 */
package com.selranix.shop.user.controller.order;

import com.selranix.shop.user.controller.common.UserControllerCommon;
import com.selranix.shop.user.service.order.OrderService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import output.DoubleValue;

@Controller
@RequestMapping({ "/don-hang" })
public class UserPrintOderController extends UserControllerCommon {
	@Autowired
	private OrderService orderService;

	@GetMapping("/inh-don-hang")
	private String list(Model model) {
		model.addAttribute("title", "Inh đơn chờ giao hàng");
		model.addAttribute("orders", orderService.findStatus("Chờ lấy hàng"));
		model.addAttribute("total", new DoubleValue());
		model.addAttribute("sl", new DoubleValue());
		return "lte/user/order/print-items";
	}

}
