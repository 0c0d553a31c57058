/*
 * Searches one customer's point-usage records by keyword and shows the matches a page at a time.
 * The trimmed keyword is used the same way throughout: it goes to the model, to the find and count
 * calls of the search service, and into the pagination base URL. Because of this, the page links
 * repeat the same search. The customer id comes from the path here, while the list controller
 * takes it as a query parameter.
 */
package com.selranix.shop.user.controller.customer.usepoint;

import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.store.transaction.customers.UsePoints;
import com.selranix.shop.user.service.customer.CustomerService;
import com.selranix.shop.user.service.customer.usepoints.UsePointsSearchPaginationService;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import pagination.CalPagination;

@Controller
@RequestMapping("/khach-hang/dung-diem")
public class CutomerSearchUsePointsController {
	@Autowired
	CustomerService customerService;
	@Autowired
	UsePointsSearchPaginationService usePointsSearchPaginationService;
	@Autowired
	CheckKeyService checkKeyService;

	@GetMapping("/tim-kiem/{id}")
	public String list(@PathVariable long id,@RequestParam String keyword, Model model,@RequestParam(required = false) Integer limit,
			@RequestParam(required = false) Integer offset) {
		// The defaults are offset 0 and limit 100, the same as the list controller.
		if (offset == null) offset = 0;
		if (limit == null) limit = 100;
		if (checkKeyService.getType().equals("canhan"))
			return "redirect:/khach-hang";
		// The keyword is trimmed once, so that " abc " and "abc" produce the same model value,
		// query and page links. It is a required parameter, so Spring rejects a request that lacks
		// it before this line runs.
		keyword = keyword.trim();
		Optional<Customer> optional = customerService.findById(id);
		if (optional.isPresent()) {
			Customer item = optional.get();
			model.addAttribute("title", "Danh sách dùng điểm");
			model.addAttribute("limit", limit);
			model.addAttribute("keyword", keyword);
			model.addAttribute("offset", offset);
			model.addAttribute("id",id);
			// The slice and the total count are both asked for with the same keyword and customer
			// id. Without that, the page numbers would not match the listed results.
			List<UsePoints> list = usePointsSearchPaginationService.findAll(keyword,id, offset, limit);
			CalPagination p = new CalPagination(usePointsSearchPaginationService.countAll(keyword,id), offset, limit,
					"/khach-hang/dung-diem/tim-kiem/"+id+"?keyword="+URLEncoder.encode(keyword, StandardCharsets.UTF_8));
			// This prints the size of the current page only.
			System.out.println("list size "+list.size());
			model.addAttribute("items",list);
			model.addAttribute("customer", item);
			model.addAttribute("pagination", p);
			model.addAttribute("size", list.size());
			return "lte/user/customer/usepoints/search";
		}

		// An unknown customer id redirects to the customer list.
		return "redirect:/khach-hang";

	}
}
