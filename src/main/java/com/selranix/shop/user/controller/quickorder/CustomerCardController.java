/*
 * Serves a customer's order list. The customer name stored in the HTTP session selects the
 * customer, and that customer's orders are put in the model for the card view.
 */
package com.selranix.shop.user.controller.quickorder;

import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.repository.customer.CustomerRepository;
import com.selranix.shop.repository.transaction.OrderRepository;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;

@Controller
public class CustomerCardController {
	@Autowired
	CustomerRepository customerRepository;
				 
	@Autowired
	OrderRepository orderRepository;
	
	@GetMapping("/xem-don-hang")
	public String listOrder(Model model, HttpSession httpSession, HttpServletRequest request  ) {
		String fullname = (String) httpSession.getAttribute("fullname");
		// A missing session name and a name with no stored customer both redirect to the join
		// page, so the list is built only for a known customer.
		if(fullname == null) {
			return "redirect:/gia-nhap";
		}
		Customer c = customerRepository.findByFullname(fullname);
		if(c == null) {
			return "redirect:/gia-nhap";
		}
		model.addAttribute("title", "Đơn hàng");
	
		// The orders are looked up by the same session name that found the customer, not by the
		// customer's id.
		List<OrderProduct> list = orderRepository.findByCustomer_Fullname(fullname);		
		model.addAttribute("items", list);
		return "lte/user/customer/card";
	}
}
