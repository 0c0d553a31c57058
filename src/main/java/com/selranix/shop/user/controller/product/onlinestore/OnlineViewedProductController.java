/*
 * Renders the recently viewed products page, paging through the product ids kept in the
 * viewed-products cookie. The handler adds the mobile flag, the store and the user data, then
 * slices the cookie's id set by offset and limit. It loads thumbnails for that slice and returns
 * either a fragment template for ajax calls or the full page with its paging values.
 */
package com.selranix.shop.user.controller.product.onlinestore;

import com.mobile.CheckDevice;
import com.selranix.shop.domain.app.online.OnlineStore;
import com.selranix.shop.repository.address.inf.ProductThumb;
import com.selranix.shop.repository.onelinestore.OnlineStoreRepository;
import com.selranix.shop.user.beans.onlinestore.ProductCookie;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;
import com.selranix.shop.user.beans.onlinestore.service.OnlineStoreProductService;
import com.selranix.shop.user.beans.onlinestore.service.ThemeService;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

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
public class OnlineViewedProductController {

	@Autowired
	ThemeService themeService;
	@Autowired
	OnlineCustomerService onlineCustomerService;
	@Autowired
	OnlineStoreProductService onlineStoreProductService;

	@Autowired
	OnlineStoreRepository onlineStoreRepository;
	@Value("${default.user}")
	String username;


	@GetMapping("/{lang}/san-pham-da-xem")
	public String index(@PathVariable String lang,@RequestParam (required = false) Integer offset,@RequestParam (required = false) Integer limit
			,@RequestParam (required = false) String ajax,HttpServletRequest request,Model model) {
		onlineCustomerService.info(request);

		boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
		model.addAttribute("mobile",mobile);
		// Looks up the store owned by the configured username; the found store goes into the model
		// as "store".
		Optional<OnlineStore> os = onlineStoreRepository.findByUser_Username(username);

		model.addAttribute("store",os.get());
		model.addAttribute("lang",lang);
		model.addAttribute("username",username);
		// The defaults are page 0 with 12 items per page.
		if(offset==null) offset = 0; 
		if(limit==null) limit = 12;
		// Reads the id set with 0L as the second argument, where the detail page passes its
		// current product id instead.
		Set<Long> ids = ProductCookie.productIds(request, 0L);
		
		try {
			// offset counts pages, not items: offset 2 with limit 12 skips 24 ids and keeps the
			// 25th to 36th in the set's iteration order.
			List<Long> viewedProduct = ids.stream()
					.skip(offset*limit).limit(limit).collect(Collectors.toList());
			List<ProductThumb> products =onlineStoreProductService.findById(viewedProduct);
			model.addAttribute("products",products );
		}catch (Exception exc) {
			model.addAttribute("products", new ArrayList<ProductThumb>());
		}
		
		
		System.out.println("/{lang}/san-pham-da-xem / "+ajax);
		// Any ajax value, even an empty one, selects the fragment template, which receives no
		// offset or limit attributes.
		if(ajax!=null) {
			System.out.println("load /danh-sach-hang-hoa-ajax");
			return themeService.getTemplate("/danh-sach-hang-hoa-ajax");
		}
		model.addAttribute("offset",offset);
		model.addAttribute("limit",limit);
		return themeService.getTemplate("/{lang}/san-pham-da-xem");
	}
}
