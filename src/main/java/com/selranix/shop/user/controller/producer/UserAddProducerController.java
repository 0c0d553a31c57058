/*
 * Shows and processes the add-producer form. GET renders the empty ProducerForm with a title. POST
 * validates the form, converts it into a Producer through a Gson JSON round trip and saves it with
 * ProducerService, then redirects to the producer list.
 */
package com.selranix.shop.user.controller.producer;

import com.selranix.shop.domain.store.transaction.supplier.Producer;
import com.selranix.shop.user.service.producer.ProducerService;

import constant.Page;
import constant.Tool;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.ProducerForm;

@Controller
@RequestMapping("/nha-san-xuat")
public class UserAddProducerController {
	@Autowired
	private ProducerService producerService;
	
	@GetMapping(value = {"/them"})
	public String loadForm(ProducerForm producerForm, Model model) {
		model.addAttribute("title", Page.producer);
		return "lte/user/producer/add";
	}
	
	@PostMapping(value = {"/them"})
	public String saveItem(@Valid ProducerForm producerForm, BindingResult bindingResult, Model model) {
		System.out.println(Tool.gson.toJson(producerForm));
		// Returning the same view keeps the binding errors visible, and the title is re-added
		// because the model starts empty on each request.
		if(bindingResult.hasErrors()) {
			model.addAttribute("title", Page.producer);	
			return "lte/user/producer/add";
		}
		
		String text;
		text = Tool.gson.toJson(producerForm);
		// Gson matches fields by name, so only ProducerForm fields whose names and types fit
		// Producer are copied, and the rest keep their defaults.
		Producer p = Tool.gson.fromJson(text, Producer.class);
		producerService.save(p);
		
		return "redirect:/nha-san-xuat";
	}
}
