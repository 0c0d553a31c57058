/*
 * Shows one producer's detail view, or redirects to the producer list when the id finds nothing.
 */
package com.selranix.shop.user.controller.producer;

import com.selranix.shop.domain.store.transaction.supplier.Producer;
import com.selranix.shop.user.controller.common.UserControllerCommon;
import com.selranix.shop.user.service.producer.ProducerService;

import constant.Page;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/nha-san-xuat")
public class UserProducerDetailController extends UserControllerCommon {
	@Autowired
	private ProducerService producerService;

	@GetMapping(value = { "/chi-tiet" })
	private String list(@RequestParam Integer id, Model model) {
		// id is a required Integer, so a missing or non-numeric value is rejected during binding
		// before this method runs. The id is then unboxed for findById.
		Optional<Producer> optional = producerService.findById(id.intValue());
		if (optional.isPresent()) {
			model.addAttribute("title", Page.producer);	
			// The whole entity is exposed as "item", so the view reads its fields directly rather
			// than through a form.
			model.addAttribute("item", optional.get());
			return "lte/user/producer/item-detail";
		}
		return "redirect:/nha-san-xuat";
	}
}
