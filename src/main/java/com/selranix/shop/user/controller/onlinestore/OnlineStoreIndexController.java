/*
 * Builds the storefront home page for /gian-hang/{lang}. The single handler first records the
 * visitor and loads the store record. It then gathers, from separate services, the top products,
 * all producers, the category list and the most-viewed product thumbnails, and puts each into the
 * model. Finally it asks the theme service for the view keyed by the route pattern. The store's
 * name doubles as the page title.
 */
package com.selranix.shop.user.controller.onlinestore;

import com.mobile.CheckDevice;
import com.selranix.shop.domain.app.online.OnlineStore;
import com.selranix.shop.repository.address.inf.ProductThumb;
import com.selranix.shop.repository.product.online.OnlineProductRepository;
import com.selranix.shop.user.beans.onlinestore.service.CategoryOnlineStoreService;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;
import com.selranix.shop.user.beans.onlinestore.service.OnlineStoreDataService;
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

/**
 * trang chủ
 */

@Controller
@RequestMapping("/gian-hang")
public class OnlineStoreIndexController {
	
	@Autowired
	ThemeService themeService;
	
	@Autowired
	OnlineProductRepository onlineProductRepository;
	
	@Autowired
	CategoryOnlineStoreService categoryOnlineStoreService;
	
	@Autowired
	OnlineStoreDataService onlineStoreDataService;
	
	@Autowired
	OnlineStoreProducerService onlineStoreProducerService;
	
	@Value("${default.user}")
	protected String username;
	
	@Autowired
	OnlineStoreProductService onlineStoreProductService;
	
	@Autowired
	OnlineCustomerService onlineCustomerService;
	
	
	@GetMapping("/{lang}")
	public String index(@PathVariable String lang,	
			HttpServletRequest request,
			Model model) {
		onlineCustomerService.info(request);
		Optional<OnlineStore> os = onlineStoreDataService.get();
		// The Optional is unwrapped without an isPresent check, so an empty result throws
		// NoSuchElementException here, before any model attribute is set.
		OnlineStore ol = os.get();	 
		model.addAttribute("store",ol);
		model.addAttribute("lang", lang);  
		model.addAttribute("title", ol.getName());
		// The pair (0, 6) here and (0, 12) for mostView below are passed straight to the product
		// service, which decides how they bound each list.
		model.addAttribute("products", onlineStoreProductService.topProduct(0, 6));
		boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request); 
		model.addAttribute("mobile", mobile);		
		model.addAttribute("producers", onlineStoreProducerService.allProducer());
		model.addAttribute("categories", categoryOnlineStoreService.list());
		// The most-viewed thumbnails are kept in a local variable because their size is also
		// printed below.
		List<ProductThumb> products = onlineStoreProductService.mostView(0,12);
		model.addAttribute("mostviews",products);
		// Prints the size of the most-viewed list to standard output on every request.
		System.out.println("mostviews products " + products.size());
		return themeService.getTemplate("/{lang}"); 
	}
}
