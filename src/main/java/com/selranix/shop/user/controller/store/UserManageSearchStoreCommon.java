/*
 * Runs the keyword search on the store-check page. A non-null keyword fetches one page of products
 * through orderImportedProduct and renders the shared list-item view with pagination; a missing
 * keyword redirects back to /thong-tin-kho.
 */
package com.selranix.shop.user.controller.store;

import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.user.service.product.ProductServiceSearchPagination;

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
@RequestMapping("/thong-tin-kho")
public class UserManageSearchStoreCommon {

	@Autowired
	ProductServiceSearchPagination productServiceSearchPagination;

	
	@GetMapping("/tim-kiem")
	private String list(@RequestParam(required = false) String keyword,
			@RequestParam(required = false) Integer offset,
			@RequestParam(required = false) Integer limit, Model model) {
		model.addAttribute("title", "Kiểm kho");
		List<Product> list = new ArrayList<Product>();
		// Paging defaults are offset 0 and limit 100, so a bare /thong-tin-kho/tim-kiem?keyword=x
		// shows the first 100 rows.
		if(offset==null)offset=0;
		if(limit==null)limit =100;
		String url="/thong-tin-kho";
		CalPagination p = null;
		if (keyword != null) {
			// The keyword is URL-encoded as UTF-8 so that pagination links built from this base
			// URL keep non-ASCII keywords intact.
			url = "/thong-tin-kho/tim-kiem?keyword=" + URLEncoder.encode(keyword, StandardCharsets.UTF_8);
			list = productServiceSearchPagination.orderImportedProduct(keyword, offset, limit);
			System.out.println("keyword " + keyword + " size " + list.size());
			// The total given to CalPagination comes from countImportedProduct() called without
			// the keyword.
			p = new CalPagination(productServiceSearchPagination.countImportedProduct(), offset, limit, url);
			model.addAttribute("keyword", keyword);
			model.addAttribute("pagination", p);
			model.addAttribute("size", list.size());
			model.addAttribute("nhabanhang_products", list);
			
			// Only the exact keyword "Bán nhiều" sets orderColum to 3 for the view; any other
			// keyword leaves it unset.
			if(keyword.equals("Bán nhiều")){
				model.addAttribute("orderColum", 3);
			}
			return "lte/user/checkProduct/list-item";
		}
		return "redirect:/thong-tin-kho";
	}

	

}
