/*
 * Shows the provider list one page at a time, taking offset and limit from the query string with
 * defaults of 0 and 100. The rows come from the paginated service, and CalPagination builds the
 * navigation from the total row count, the current offset and limit, and the list URL.
 */
package com.selranix.shop.user.controller.provider;

import com.selranix.shop.domain.store.transaction.supplier.Provider;
import com.selranix.shop.user.controller.common.UserControllerCommon;
import com.selranix.shop.user.service.provider.ProviderServicePagination;

import constant.Page;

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
public class UserListProviderController extends UserControllerCommon {
	@Autowired
	private ProviderServicePagination providerServicePagination;

	@GetMapping("")
	private String list(@RequestParam(required = false) Integer offset, @RequestParam(required = false) Integer limit,
			Model model) {

		if (offset == null)
			offset = 0;
		if (limit == null)
			limit = 100;
		
		// The page holds at most limit rows starting at offset, while countRows supplies the total
		// that decides how many page links exist.
		List<Provider> list = providerServicePagination.findAll(offset, limit);

		CalPagination p = new CalPagination(providerServicePagination.countRows(), offset, limit, "/nha-cung-cap");
		model.addAttribute("nhabanhang_providers", list);
		model.addAttribute("pagination", p);
		model.addAttribute("size", list.size());
		model.addAttribute("title", Page.provider);
		return "lte/user/provider/list-item";
	}

}
