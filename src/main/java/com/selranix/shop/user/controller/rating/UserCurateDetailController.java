/*
 * Shows one product rating by id, putting it in the model under "item" and rendering the detail
 * view.
 */
package com.selranix.shop.user.controller.rating;

import com.selranix.shop.admin.service.page.curate.CurateService;
import com.selranix.shop.domain.store.product.Curate;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/danh-gia-hang-hoa")
public class UserCurateDetailController {

	@Autowired
	CurateService curateService;
	
	@GetMapping(value = "/chi-tiet")
	private String list(@RequestParam long id, Model model) {
		Optional<Curate> optional = curateService.findById(id);
		// An unknown id still renders the same view, but without the "item" attribute. The
		// template must cope with it being absent.
		if (optional.isPresent()) {
			model.addAttribute("item", optional.get());
		}
		
		return "lte/user/curate/item";
	}
}
