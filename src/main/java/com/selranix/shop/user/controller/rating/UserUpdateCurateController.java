/*
 * Handles the POST from a rating's detail page. It loads the rating by id and marks it active when
 * the active flag is 1, then always redirects to the rating list.
 */
package com.selranix.shop.user.controller.rating;

import com.selranix.shop.admin.service.page.curate.CurateService;
import com.selranix.shop.domain.store.product.Curate;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/danh-gia-hang-hoa")
public class UserUpdateCurateController {

	@Autowired
	CurateService curateService;
	
	@PostMapping(value = "/chi-tiet")
	private String list(@RequestParam int active, @RequestParam long id, Model model) {
		Optional<Curate> optional = curateService.findById(id);
		if (optional.isPresent()) {
			Curate item = optional.get();
			// Only the value 1 changes anything. Every other value, including 0, leaves the rating
			// untouched, so this handler can set a rating active but never inactive.
			if (active == 1) {
				item.setActive(true);
				curateService.update(item);
			}
		}

		// The redirect happens whether or not the id matched a rating.
		return "redirect:/danh-gia-hang-hoa";
	}
}
