/*
 * Renders the producer name view with everything ProducerService.findAll returns, placed under
 * "names".
 */
package com.selranix.shop.user.controller.producer;

import com.selranix.shop.user.service.producer.ProducerService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/nha-san-xuat")
public class UserListProducerNameController {
	@Autowired
	private ProducerService producerService;
	
	@GetMapping(value = {"/ten"})
	public String name(Model model) {
		// There is no offset or limit here, so the whole result goes into one model attribute.
		model.addAttribute("names", producerService.findAll());
		return "lte/user/producer/name";
	}
}
