/*
 * Renders a view listing all providers under the attribute "names", fetched in one call without
 * paging.
 */
package com.selranix.shop.user.controller.provider;

import com.selranix.shop.user.service.provider.ProviderService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/nha-cung-cap")
public class UserListProviderNameController {
	@Autowired
	private ProviderService providerService;

	@GetMapping("/ten")
	public String name(Model model) {
		model.addAttribute("names",providerService.findAll());
		return "lte/user/provider/name";

	}
}
