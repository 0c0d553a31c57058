/*
 * Declares a Spring controller with two injected repositories, for customer areas and orders, but
 * no request handlers, so it maps no URLs.
 */
package com.selranix.shop.user.controller.location;

import com.selranix.shop.repository.customerarea.CustomerAreaRepository;
import com.selranix.shop.repository.transaction.OrderRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;

@Controller
public class ReadyLocationController {
	@Autowired
	CustomerAreaRepository customerAreaRepository;
	@Autowired
	OrderRepository orderRepository;
}
