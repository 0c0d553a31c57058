/*
 * Handles GET /bao-loi by copying the required message request parameter into the model and
 * rendering the lte/error/messages view.
 */
package com.selranix.shop.user.controller.error;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
public class MessagesController {
	
	@GetMapping(value = "/bao-loi")
	public String messages(@RequestParam String message,Model model) {
		model.addAttribute("message", message);
		return "lte/error/messages";
	}
}
