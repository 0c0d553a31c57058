/*
 * Searches producers by keyword a page at a time. The keyword is trimmed, and the offset and limit
 * default to 0 and 100. The same keyword drives the page query, the row count and the encoded
 * pagination link. The results, pagination, size and keyword go to the search view.
 */
package com.selranix.shop.user.controller.producer;

import com.selranix.shop.domain.store.transaction.supplier.Producer;
import com.selranix.shop.user.controller.common.UserControllerCommon;
import com.selranix.shop.user.service.producer.ProducerSearchServicePagintion;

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
@RequestMapping("/nha-san-xuat")
public class UserSearchListProducerController extends UserControllerCommon {
	@Autowired
	private ProducerSearchServicePagintion producerSearchServicePagintion;

	@GetMapping(value = { "/tim-kiem" })
	private String list(@RequestParam String keyword, @RequestParam(required = false) Integer offset, @RequestParam(required = false) Integer limit, Model model) {
		if (offset == null) {
			offset = 0;
		}
		if (limit == null) {
			limit = 100;
		}
		
		
		// Trimming happens before the query, the count and the link, so all three use the same
		// text, for example " abc " becomes "abc". An all-space keyword becomes empty.
		keyword = keyword.trim();
		
		
		List<Producer> list = producerSearchServicePagintion.findAll(keyword, offset, limit);
		for(Producer p: list) {
			System.out.println(p.getEmail());
		}
		System.out.println("list " + list.size());
		
		// The keyword is URL-encoded so that spaces and non-ASCII letters survive in the page
		// links, for example "a b" becomes "a+b".
		CalPagination p = new CalPagination(producerSearchServicePagintion.countRows(keyword), offset, limit, "/nha-san-xuat/tim-kiem?keyword=" + URLEncoder.encode(keyword, StandardCharsets.UTF_8));
		
		model.addAttribute("nhabanhang_producers", list);

		model.addAttribute("pagination", p);
		model.addAttribute("size", list.size());
		// The trimmed keyword is sent back so that the view can show what was searched.
		model.addAttribute("keyword", keyword);
		model.addAttribute("title", "Tìm kiếm nhà sản xuất");
		return "lte/user/producer/search-item";
	}
}
