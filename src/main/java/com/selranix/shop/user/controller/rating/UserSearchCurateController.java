/*
 * Provides two paged views over product ratings. The first searches by a free-text keyword; the
 * second filters by approval state, chosen by one of two exact keyword strings. Both default to
 * offset 0 and limit 100. Both build pagination links that carry the URL-encoded keyword, so
 * moving between pages keeps the same query.
 */
package com.selranix.shop.user.controller.rating;

import com.selranix.shop.admin.service.page.curate.CurateSearchServicePagination;
import com.selranix.shop.domain.store.product.Curate;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import pagination.CalPagination;

@Controller
@RequestMapping("/danh-gia-hang-hoa")
public class UserSearchCurateController {

	@Autowired
	CurateSearchServicePagination curateSearchServicePagination;

	@GetMapping(value = "/tim-kiem")
	private String list(@RequestParam(required = false) Integer offset, @RequestParam(required = false) Integer limit,
			@RequestParam String keyword, Model model) {

		if (offset == null) {
			offset = 0;
		}

		if (limit == null) {
			limit = 100;
		}
		// The keyword is required. It is trimmed so that surrounding spaces change neither the
		// query nor the keyword shown back in the view.
		keyword = keyword.trim();

		List<Curate> list = curateSearchServicePagination.findAll(keyword, offset, limit);
		// The keyword is encoded with URLEncoder, which turns spaces into '+' and escapes
		// non-ASCII characters as UTF-8 percent sequences. The result is safe to embed in the page
		// links.
		CalPagination p = new CalPagination(curateSearchServicePagination.countRows(keyword), offset, limit,
				"/danh-gia-hang-hoa/tim-kiem?keyword=" + URLEncoder.encode(keyword, StandardCharsets.UTF_8));

		model.addAttribute("items", list);
		model.addAttribute("pagination", p);
		model.addAttribute("keyword", keyword);
		model.addAttribute("size", list.size());
		model.addAttribute("title", "Tìm kiếm đánh giá sản phẩm");

		return "lte/user/curate/search-item";
	}
	
	@GetMapping(value = "/loc")
	private String filter(@RequestParam(required = false) Integer offset, @RequestParam(required = false) Integer limit,
			@RequestParam String keyword, Model model) {

		if (offset == null) {
			offset = 0;
		}

		if (limit == null) {
			limit = 100;
		}
		keyword = keyword.trim();

		List<Curate> list = new ArrayList<Curate>();
		
		CalPagination p = null;
		
		String url = "/danh-gia-hang-hoa/loc?keyword=" + URLEncoder.encode(keyword, StandardCharsets.UTF_8);
		// Only these two exact strings, compared after trimming, select a filter: the first maps
		// to false and the second to true. Any other keyword leaves the list empty and the
		// pagination null, so the view must handle a null pagination.
		if(keyword.equals("Chưa kiểm duyệt")) {
			list = curateSearchServicePagination.findAll(offset, limit, false);
			p = new CalPagination(curateSearchServicePagination.countRows(false), offset, limit,
					url);
		}
		else if(keyword.equals("Đã kiểm duyệt")) {
			list = curateSearchServicePagination.findAll(offset, limit, true);
			p = new CalPagination(curateSearchServicePagination.countRows(true), offset, limit,
					url);
		}
		
		model.addAttribute("items", list);
		model.addAttribute("pagination", p);
		model.addAttribute("keyword", keyword);
		// The count is the number of rows on this page only.
		model.addAttribute("size", list.size());
		model.addAttribute("title", "Tìm kiếm đánh giá sản phẩm");

		return "lte/user/curate/filter-item";
	}
}
