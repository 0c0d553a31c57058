/*
 * Answers keyword searches sent as GET query parameters, in the same way as the posted filter
 * search but without producer filters. It loads the configured user's store and fetches one page
 * of matching products plus a total match count. It then renders the full search page or, when
 * ajax is present, just the result fragment. A blank keyword renders the 404 template.
 */
package com.selranix.shop.user.controller.onlinestore.search;

import com.mobile.CheckDevice;
import com.selranix.shop.domain.app.online.OnlineStore;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.repository.onelinestore.OnlineStoreRepository;
import com.selranix.shop.repository.product.CateRepository;
import com.selranix.shop.repository.product.online.OnlineProductRepository;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;
import com.selranix.shop.user.beans.onlinestore.service.OnlineStoreProducerService;
import com.selranix.shop.user.beans.onlinestore.service.OnlineStoreProductService;
import com.selranix.shop.user.beans.onlinestore.service.ThemeService;

import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/gian-hang")
public class OnlineStoreSearchController {
	/**
	 * Every request serves this one configured user's store, whatever lang is in the path.
	 */
	@Value("${default.user}")
	protected String  username;
	@Autowired OnlineProductRepository onlineProductRepository;
	@Autowired OnlineStoreProducerService onlineStoreProducerService;
	@Autowired CateRepository cateRepository;
	@Autowired ThemeService themeService;
	@Autowired OnlineCustomerService onlineCustomerService;
	@Autowired OnlineStoreProductService onlineStoreProductService;
	@Autowired OnlineStoreRepository onlineStoreRepository;
	
	/**
	 * keyword is a required parameter, so a request without it fails binding before this body
	 * runs.
	 */
	@GetMapping("/{lang}/tim-kiem")
	public String index(
			@PathVariable String lang,
			@RequestParam String keyword,
			@RequestParam(required = false) Integer offset,
			@RequestParam(required = false) Integer limit,
			@RequestParam(required = false) String ajax,
			HttpServletRequest request,
			Model model) {
		// When the query string omits them, paging starts at offset 0 with limit 12.
		if(offset == null) offset = 0; 
		if(limit == null) limit = 12;
		
		onlineCustomerService.info(request);
		Optional<OnlineStore> os = onlineStoreRepository.findByUser_Username(username);
		// Optional.get throws NoSuchElementException if the configured user has no store.
		model.addAttribute("store", os.get());
		model.addAttribute("lang", lang);
		model.addAttribute("title", "Tìm kiếm");
		// The view gets the keyword as typed, while search, count and producer lookup use the
		// trimmed value, so " phone " is searched as "phone".
		model.addAttribute("keyword", keyword);
		keyword = keyword.trim();
		if(keyword.equals("")) {
			model.addAttribute("title", "404");
			return themeService.getTemplate("404");
		}
		List<Product> ps = onlineStoreProductService.searchProduct(keyword, offset, limit);
		// The count takes only the keyword, not offset or limit, so total covers matches across
		// all pages.
		long count = onlineStoreProductService.countSearch(keyword);
		model.addAttribute("total", count);
		model.addAttribute("products", ps);
		System.out.println(ps.size());
		boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
		model.addAttribute("mobile", mobile);
		model.addAttribute("offset", offset);
		model.addAttribute("limit", limit);
		// The fragment returns after offset, limit and total are set but before producers, so
		// listProducer runs only for full pages.
		if(ajax != null) 
			return themeService.getTemplate("/tim-kiem-ajax");		
				
		model.addAttribute("producers", onlineStoreProducerService.listProducer(keyword));
		return themeService.getTemplate("/{lang}/tim-kiem");
	}
}
