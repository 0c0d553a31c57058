/*
 * Handles the posted search filter form. It fills default paging and an empty producer list, loads
 * the default user's store, and renders what OnlineStoreProductService.searchProductFilter returns
 * for the whole form. A blank or missing keyword renders the 404 template instead of searching.
 * Ajax posts get only the result fragment, while full pages also get the producers that match the
 * keyword.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.online.FilterSearchForm;

@Controller
@RequestMapping("/gian-hang")
public class OnlineStoreFilterSearchController {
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
	
	@PostMapping("/{lang}/tim-kiem/loc")
	public String index(
			@PathVariable String lang,
			FilterSearchForm filterSearchForm,
			HttpServletRequest request,
			Model model) {
		
		// Defaults are written back into the form because searchProductFilter reads offset, limit
		// and producers from the form itself; a missing producer list becomes empty, not null.
		if(filterSearchForm.getOffset() == null) filterSearchForm.setOffset(0);
		
		if(filterSearchForm.getLimit() == null) filterSearchForm.setLimit(12);
		
		if(filterSearchForm.getProducers() == null) filterSearchForm.setProducers(new ArrayList<>());
		
		onlineCustomerService.info(request);
		Optional<OnlineStore> os = onlineStoreRepository.findByUser_Username(username);
		// Optional.get throws NoSuchElementException if the configured user has no store.
		model.addAttribute("store", os.get());
		model.addAttribute("lang", lang);
		model.addAttribute("title", "Tìm kiếm");
		String keyword = filterSearchForm.getKeyword();
		
		// The view gets the keyword as sent, possibly null, and searchProductFilter reads the
		// form's untrimmed keyword; the trimmed copy only drives the blank check and the producer
		// lookup.
		model.addAttribute("keyword", keyword);
		keyword = keyword == null ? "" : keyword.trim();
		// A null, empty or whitespace-only keyword such as "  " replaces the title with "404" and
		// skips the search, after the visitor log and store lookup have already run.
		if(keyword.equals("")) {
			model.addAttribute("title", "404");
			return themeService.getTemplate("404");
		}
		List<Product> ps = onlineStoreProductService.searchProductFilter(filterSearchForm);
					
		model.addAttribute("products", ps);
		System.out.println(ps.size());
		boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
		model.addAttribute("mobile", mobile);
		model.addAttribute("offset", filterSearchForm.getOffset());
		model.addAttribute("limit", filterSearchForm.getLimit());
		// The fragment returns after offset and limit are set but before producers, so
		// listProducer runs only for full pages.
		if(filterSearchForm.getAjax() != null) 
			return themeService.getTemplate("/tim-kiem-ajax");		
				
		model.addAttribute("producers", onlineStoreProducerService.listProducer(keyword));
		return themeService.getTemplate("/{lang}/tim-kiem");
	}
}
