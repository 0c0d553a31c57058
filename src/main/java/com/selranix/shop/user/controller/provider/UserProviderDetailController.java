/*
 * Serves the detail page for one provider. It looks the provider up by the id query parameter and
 * renders the detail view with that entity, or redirects to the provider list when no provider has
 * that id.
 */
package com.selranix.shop.user.controller.provider;

import com.selranix.shop.domain.store.transaction.supplier.Provider;
import com.selranix.shop.user.controller.common.UserControllerCommon;
import com.selranix.shop.user.service.provider.ProviderService;

import constant.Page;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/nha-cung-cap")
public class UserProviderDetailController extends UserControllerCommon {

	@Autowired
	private ProviderService providerService;

	@GetMapping(value = "/chi-tiet")
	private String list(@RequestParam Integer id, Model model) {
		// The id parameter is required, so Spring rejects a request without it before this method
		// runs. A non-numeric value fails conversion in the same way.
		Optional<Provider> optional = providerService.findById(id);
		if (optional.isPresent()) {
			model.addAttribute("title", Page.provider);
			model.addAttribute("item", optional.get());
			return "lte/user/provider/item-detail";
		}

		// An unknown id redirects to the list instead of rendering an empty detail page.
		return "redirect:/nha-cung-cap";
	}
}
