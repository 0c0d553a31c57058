/*
 * Maps GET routes under "/nha-san-xuat" that delete producers through DeleteProducerService. Each
 * route handles one id, a list of ids, everything, or everything with data. All of them redirect
 * back to the producer list.
 */
package com.selranix.shop.user.controller.producer;

import com.selranix.shop.user.service.producer.DeleteProducerService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(value = {"/nha-san-xuat"})
public class UserDeleteProducerController {
	@Autowired
	private DeleteProducerService deleteproducerService;

	@GetMapping(value = {"/xoa"})
	public String deleteId(@RequestParam long id) {
		deleteproducerService.deleteId(id);
		return "redirect:/nha-san-xuat";
	}
	
	@GetMapping(value = {"/xoa-nhieu"})
	public String deleteIds(@RequestParam List<Long> ids) {
		// Each id is a separate service call in list order, so an exception on one id stops the
		// loop and later ids are not attempted.
		for(Long id: ids) {
			deleteproducerService.deleteId(id);
		}
		return "redirect:/nha-san-xuat";
	}
	
	@GetMapping(value = {"/xoa-het"})
	public String deleteAll() {
		deleteproducerService.deleteAll();
		return "redirect:/nha-san-xuat";
	}
	
	@GetMapping(value = {"/xoa-het-du-lieu"})
	public String deleteAllWithData() {
		deleteproducerService.deleteAllWithData();
		return "redirect:/nha-san-xuat";
	}
}
