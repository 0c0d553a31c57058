/*
 * Lists the products of one producer a page at a time. The producer is first looked up by id, and
 * an unknown id redirects to the producer list. Otherwise the offset and limit, defaulting to 0
 * and 100, select the page from ProductServicePagination. The count by producer id drives
 * CalPagination.
 */
package com.selranix.shop.user.controller.producer;

import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.transaction.supplier.Producer;
import com.selranix.shop.user.controller.common.UserControllerCommon;
import com.selranix.shop.user.service.producer.ProducerService;
import com.selranix.shop.user.service.product.ProductServicePagination;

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
@RequestMapping("/nha-san-xuat")
public class UserListProductOfProducerController extends UserControllerCommon {
	@Autowired
	private ProducerService producerService;
	@Autowired
	private ProductServicePagination productServicePagination;

	@GetMapping(value = { "/hang-hoa" })
	private String list(@RequestParam(required = false) Long id, @RequestParam(required = false) Integer offset, @RequestParam(required = false) Integer limit, Model model) {
		// id is optional at binding, so a missing id reaches findById as null.
		Optional<Producer> optional = producerService.findById(id);
		if (optional.isPresent()) {
			// The defaults are applied only once the producer exists, because the redirect path
			// needs no paging.
			if (offset == null) {
				offset = 0;
			}
			if (limit == null) {
				limit = 100;
			}
			
			// The producer id filters both this page query and the count below, so the links match
			// the listed rows.
			List<Product> list = productServicePagination.findProducerId(id, offset, limit);
			// The base URL carries the id so that page links stay on this producer, for example id
			// 7 gives "/nha-san-xuat/hang-hoa?id=7".
			CalPagination p = new CalPagination(productServicePagination.countByProducerId(id), offset, limit, "/nha-san-xuat/hang-hoa?id=" + id);
			model.addAttribute("pagination", p);
			
			System.out.println("list.size()  " + list.size());
			model.addAttribute("size", list.size());
			model.addAttribute("nhabanhang_products", list);
			model.addAttribute("title", "Danh sách sản phẩm");
			return "lte/user/producer/item";
		}
		return "redirect:/nha-san-xuat";
	}
}
