/*
 * Lists one provider's products one page at a time. A missing offset defaults to 0 and a missing
 * limit to 100. An unknown provider id redirects to the provider list instead of showing an empty
 * page.
 */
package com.selranix.shop.user.controller.provider;

import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.transaction.supplier.Provider;
import com.selranix.shop.user.service.product.ProductServicePagination;
import com.selranix.shop.user.service.provider.ProviderService;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import pagination.CalPagination;

@Controller
@RequestMapping("/nha-cung-cap")
public class UserListProductOfProviderController {
	@Autowired
	ProviderService providerService;

	@Autowired
	ProductServicePagination productServicePagination;

	@GetMapping("/hang-hoa")
	public String hanghoa(@RequestParam Long id, @RequestParam(required = false) Integer offset,
			@RequestParam(required = false) Integer limit, Model model) {
		if (offset == null)
			offset = 0;
		if (limit == null)
			limit = 100;

		Optional<Provider> optional = providerService.findById(id);
		if (optional.isPresent()) {
			// The page slice and the total count are both queried by provider id, so CalPagination
			// builds page links from the full total. The base URL keeps the id so that each page
			// link stays on this provider.
			List<Product> outputs = productServicePagination.findProviderId(id, offset, limit);
			System.out.println("outputs "+outputs.size());
			CalPagination p = new CalPagination(productServicePagination.countByProviderId(id), offset, limit,
					"/nha-cung-cap/hang-hoa?id=" + id);
			model.addAttribute("pagination", p);
			// size is the number of rows on this page, not the total.
			model.addAttribute("size", outputs.size());
			model.addAttribute("nhabanhang_products", outputs);
			model.addAttribute("title", "Danh sách sản phẩm");
			return "lte/user/provider/item";
		}

		return "redirect:/nha-cung-cap";

	}
}
