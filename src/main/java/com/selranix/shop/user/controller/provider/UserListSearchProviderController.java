/*
 * Searches providers by keyword, using the same paging defaults as the plain list, 0 and 100. The
 * keyword is trimmed once, and that value drives the page query, the total count and the copy sent
 * back to the view, so the rows and the count agree.
 */
package com.selranix.shop.user.controller.provider;

import com.selranix.shop.domain.store.transaction.supplier.Provider;
import com.selranix.shop.user.controller.common.UserControllerCommon;
import com.selranix.shop.user.service.provider.ProviderSearchServicePagination;

import constant.Page;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import pagination.CalPagination;

@Controller
@RequestMapping("/nha-cung-cap")
public class UserListSearchProviderController extends UserControllerCommon {
	@Autowired
	private ProviderSearchServicePagination providerSearchServicePagination;

	@GetMapping("/tim-kiem")
	private String list(@RequestParam String keyword, @RequestParam(required = false) Integer offset,
			@RequestParam(required = false) Integer limit, Model model) {

		if (offset == null)
			offset = 0;
		if (limit == null)
			limit = 100;

		keyword = keyword.trim();
		List<Provider> list = providerSearchServicePagination.findAll(keyword, offset, limit);

		CalPagination p = new CalPagination(providerSearchServicePagination.countRows(keyword), offset, limit,
				"/nha-cung-cap/tim-kiem?keyword=" + URLEncoder.encode(keyword, StandardCharsets.UTF_8));
		model.addAttribute("nhabanhang_providers", list);
		model.addAttribute("pagination", p);
		model.addAttribute("keyword", keyword);
		model.addAttribute("size", list.size());
		model.addAttribute("title", Page.provider);
		return "lte/user/provider/search-item";
	}
}
