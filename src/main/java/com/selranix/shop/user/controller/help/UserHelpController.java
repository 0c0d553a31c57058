/*
 * Serves the help page at /huong-dan-su-dung, setting the page title in the model and rendering
 * the lte/user/help/huong-dan template.
 */
package com.selranix.shop.user.controller.help;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping(value = "/huong-dan-su-dung")
public class UserHelpController{
	
	@GetMapping(value = "")
	private String index(Model model) {
		System.out.println("UserHelpController");
		
		model.addAttribute("title", "Hướng dân");
		return "lte/user/help/huong-dan";
		
	}	
	
}
