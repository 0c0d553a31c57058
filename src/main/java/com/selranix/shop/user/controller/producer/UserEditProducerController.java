/*
 * Edits an existing producer. GET loads it by id, copies its fields into the bound ProducerForm
 * and shows the edit view. POST validates the form, reloads the producer by the form's id,
 * overwrites the editable fields and saves through the service's repository. Both handlers
 * redirect to the list when the id finds nothing.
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
import org.springframework.web.bind.annotation.RequestParam;

import validate.ProducerForm;

@Controller
@RequestMapping("/nha-san-xuat")
public class UserEditProducerController {
	@Autowired
	private ProducerService producerService;
	
	@GetMapping(value = {"/sua"})
	public String loadForm(ProducerForm producerForm, Model model, @RequestParam Long id) {
		// A missing id is turned into null and leads back to the list instead of the edit view.
		Producer p = producerService.findById(id).orElse(null);
		if (p == null) {
			return "redirect:/nha-san-xuat";
		}
		// Only this loaded instance loses its user, and GET never saves it.
		p.setUser(null);
		producerForm.setProducerName(p.getProducerName());
		producerForm.setPhone(p.getPhone());
		// The id travels in the form so that the POST handler can find the same producer again.
		producerForm.setId(p.getId());
		producerForm.setMasothue(p.getMasothue());
		producerForm.setEmail(p.getEmail());
		producerForm.setWebsite(p.getWebsite());
		producerForm.setNote(p.getNote());
		producerForm.setAddress(p.getAddress());
		producerForm.setImageUrl(p.getImageUrl());
		
		model.addAttribute("title", Page.editProducer);
		return "lte/user/producer/edit";
	}
	
	@PostMapping(value = {"/sua"})
	public String saveItem(@Valid ProducerForm producerForm, BindingResult bindingResult, Model model) {
		System.out.println(Tool.gson.toJson(producerForm));
		// On errors the edit view is rendered with Page.producer as its title, while GET uses
		// Page.editProducer.
		if(bindingResult.hasErrors()) {
			model.addAttribute("title", Page.producer);	
			return "lte/user/producer/edit";
		}
		
		// The producer is re-read rather than rebuilt from the form, so fields the form lacks,
		// such as the user link, keep their stored values.
		Producer p = producerService.findById(producerForm.getId()).orElse(null);
		if (p == null) {
			return "redirect:/nha-san-xuat";
		}
		p.setEmail(producerForm.getEmail());
		p.setMasothue(producerForm.getMasothue());
		p.setAddress(producerForm.getAddress());
		p.setPhone(producerForm.getPhone());
		p.setProducerName(producerForm.getProducerName());
		p.setWebsite(producerForm.getWebsite());
		p.setImageUrl(producerForm.getImageUrl());
		p.setNote(producerForm.getNote());
		
		// The save goes straight to the repository exposed by the service, not through a service
		// save method.
		producerService.getProducerRepository().save(p);
		
		return "redirect:/nha-san-xuat";
	}
}
