/*
 * Serves a store's product listing sorted or filtered by an orderby path segment and paged by
 * offset and limit. Each request logs the visitor through OnlineCustomerService and loads the
 * default user's store. It then asks FilterOnlineProductService for one page of product thumbnails
 * and renders a theme template. With an ajax parameter it returns only the list fragment, before
 * the attributes the full page needs are added.
 */
package com.selranix.shop.user.controller.onlinestore.search;

import com.mobile.CheckDevice;
import com.selranix.shop.domain.app.online.OnlineStore;
import com.selranix.shop.repository.address.inf.ProductThumb;
import com.selranix.shop.repository.onelinestore.OnlineStoreRepository;
import com.selranix.shop.repository.product.CateRepository;
import com.selranix.shop.user.beans.onlinestore.service.FilterOnlineProductService;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;
import com.selranix.shop.user.beans.onlinestore.service.OnlineStoreProducerService;
import com.selranix.shop.user.beans.onlinestore.service.OnlineStoreProductService;
import com.selranix.shop.user.beans.onlinestore.service.ThemeService;

import constant.TitleConst;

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
public class OnlineStoreFilterProductController {

	/**
	 * The store shown is always the one owned by this configured user; lang only goes into the
	 * model.
	 */
	@Value("${default.user}")
	String username;
	
	@Autowired OnlineStoreProductService onlineStoreProductService;
	@Autowired CateRepository cateRepository;
	@Autowired OnlineStoreRepository onlineStoreRepository;
	@Autowired ThemeService themeService;
	@Autowired OnlineCustomerService onlineCustomerService;
	@Autowired OnlineStoreProducerService onlineStoreProducerService;
	@Autowired FilterOnlineProductService filterOnlineProductService;
	
	@GetMapping("/{lang}/sap-xep-san-pham/{orderby}")
	public String index(
			@PathVariable String lang,
			@PathVariable String orderby,
			@RequestParam(required = false) Integer offset,
			@RequestParam(required = false) Integer limit,
			@RequestParam(required = false) String ajax,
			HttpServletRequest request,
			Model model) {
		onlineCustomerService.info(request);
		boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
		model.addAttribute("mobile", mobile);
		Optional<OnlineStore> os = onlineStoreRepository.findByUser_Username(username);
		// Optional.get throws NoSuchElementException if the configured user has no store.
		model.addAttribute("store", os.get());
		model.addAttribute("lang", lang);
		model.addAttribute("username", username);
		
		// When the query string omits them, paging starts at offset 0 with limit 12.
		if(offset == null) offset = 0; 
		if(limit == null) limit = 12;
		
		List<ProductThumb> ps = filterOnlineProductService.filter(orderby, offset, limit);
		model.addAttribute("products", ps);
		System.out.println(ps.size());
		// Any ajax value, even empty, picks the fragment; it returns before orderby, filters,
		// pageName, offset and limit are set, so the fragment sees only mobile, store, lang,
		// username and products.
		if(ajax != null) {
			System.out.println("load /danh-sach-hang-hoa-ajax");
			return themeService.getTemplate("/danh-sach-hang-hoa-ajax");
		}
				
		model.addAttribute("orderby", orderby);
		model.addAttribute("filters", TitleConst.productPage);
		// The page name is looked up with the raw orderby segment, so an orderby that productPage
		// has no entry for leaves no name.
		model.addAttribute("pageName", TitleConst.productPage.get(orderby));
		
		model.addAttribute("offset", offset);
		model.addAttribute("limit", limit);
		return themeService.getTemplate("/{lang}/sap-xep-san-pham/{orderby}");
	}
}
