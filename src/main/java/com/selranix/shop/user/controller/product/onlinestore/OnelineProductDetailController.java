/*
 * Renders the public product detail page and records the visit. After a null-id guard, it loads
 * the product through the cached service and rejects a language mismatch. It then fills the model
 * with parsed properties, products from the same category, reviews, earlier viewed products from
 * the cookie, the logged-in customer and per-star review counts. Finally it writes the updated
 * viewed-products cookie, bumps a search counter when the visitor came from a search page and
 * bumps the view counter. Every not-found path renders the 404 template.
 */
package com.selranix.shop.user.controller.product.onlinestore;

import com.google.gson.reflect.TypeToken;
import com.mobile.CheckDevice;
import com.selranix.shop.admin.service.page.curate.CurateService;
import com.selranix.shop.domain.store.product.Category;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.repository.address.inf.ProductThumb;
import com.selranix.shop.repository.onelinestore.OnlineStoreRepository;
import com.selranix.shop.user.beans.onlinestore.ProductCookie;
import com.selranix.shop.user.beans.onlinestore.service.CacheOnlienstoreProductService;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;
import com.selranix.shop.user.beans.onlinestore.service.OnlineStoreProductService;
import com.selranix.shop.user.beans.onlinestore.service.ThemeService;
import com.selranix.shop.user.beans.onlinestore.service.UrlService;

import constant.Tool;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import validate.online.CurateForm;

@Controller
@RequestMapping("/gian-hang")
public class OnelineProductDetailController {

	@Autowired
	CacheOnlienstoreProductService cacheOnlienstoreProductService;
	@Autowired
	ThemeService themeService;
	@Autowired
	CurateService curateService;
	@Autowired
	UrlService urlService;
	@Value("${default.user}")
	String username;

	@Autowired
	OnlineStoreRepository onlineStoreRepository;
	@Autowired
	OnlineCustomerService onlineCustomerService;
	@Autowired
	OnlineStoreProductService onlineStoreProductService;
	

    @GetMapping("/{lang}/product")
    public  String product(@PathVariable String lang,HttpServletResponse response,@RequestParam(required = false)  Long id,HttpServletRequest request,CurateForm curateForm,Model model) {
    	// id is optional, so a bare /product URL renders the 404 page instead of failing parameter
    	// binding with an error response.
    	if(id==null) {
    		model.addAttribute("title", "404");
    		return themeService.getTemplate("404");
    	}
    	// This runs before the product lookup on every request that carries an id, whether or not
    	// the product turns out to exist.
    	onlineCustomerService.info(request);
    	Product product = cacheOnlienstoreProductService.findById(id, lang);
    	if(product!=null) {
    		// A product whose locale differs from the path language counts as not found. For
    		// example, id 5 stored with locale "en" and requested under /vi/product renders 404.
    		if(!product.getLocale().equals(lang)) {
    		    System.out.println("not found id="+id);
    	    	model.addAttribute("title", "404");
    	    	return themeService.getTemplate("404");
    	    }
    		Map<String,String> properties = Tool.gson.fromJson(product.getProperties(), new TypeToken<Map<String,String>>() {}.getType());
    		model.addAttribute("product",product);
    		Category c = product.getCategory();
    		List<ProductThumb> ps = onlineStoreProductService.proOfCategory(c.getId(),0,6);
    		model.addAttribute("products",ps);
    		System.out.println(ps.size());
    		model.addAttribute("properties",properties);

    		boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
    		model.addAttribute("mobile",mobile);

    		model.addAttribute("curates",curateService.findByProductId(product.getId()));
    		// The viewed list is built from the cookie before the current id is added, so the page
    		// shows up to three earlier ids in the set's iteration order. skip(0) leaves the
    		// stream unchanged.
    		Set<Long> ids = ProductCookie.productIds(request, id);
    		System.out.println("ids "+ids.toString());
    		List<Long> viewedProduct = ids.stream().skip(0).limit(3).collect(Collectors.toList());
    		model.addAttribute("viewedProduct",onlineStoreProductService.findById(viewedProduct));
    		
    		// Adding to a Set ignores a repeat, so revisiting the same product does not grow the
    		// stored id list.
    		ids.add(id);
    		System.out.println("ids "+ids.toString());
    		String json = Tool.gson.toJson(ids);
    		System.out.println(json);
    		// The whole id set is written back as a JSON array, such as [3,7,5], on the domain
    		// supplied by UrlService.
    		ProductCookie.listProduct(response, json, urlService.domain());
    		
    		Customer c1 = onlineCustomerService.logined();
    		if(c1!=null) model.addAttribute("customer",c1);
    		
    		// The map keys are the byte star values 1 to 5, and a star level with no entry becomes
    		// the text "null" through the string concatenation. The attributes are named start1,
    		// then starts2 to starts5, and templates must read these exact names.
    		Map<Byte,Long> starts = curateService.countCurate(id);
    		System.out.println(starts.toString());
    		model.addAttribute("start1",""+starts.get((byte) 1));
    		model.addAttribute("starts2",""+starts.get((byte) 2));
    		model.addAttribute("starts3",""+starts.get((byte) 3));
    		model.addAttribute("starts4",""+starts.get((byte) 4));
    		model.addAttribute("starts5",""+starts.get((byte) 5));
    		
    		String referrer = request.getHeader("referer");
    		System.out.println("referrer "+referrer);
    		// Only a referer header containing "/tim-kiem" counts as coming from search. When the
    		// header is missing, the null check stops before indexOf is called.
    		if(referrer!=null&&referrer.indexOf("/tim-kiem")!=-1) onlineStoreProductService.countSearch(id);
    		
    		// The view count is bumped on every successful render, search-referred ones included,
    		// once the model is complete.
    		onlineStoreProductService.countView(id);
        	return themeService.getTemplate("/{lang}/product");
    	}else {
    		System.out.println("not found id="+id);
    		model.addAttribute("title", "404");
    		return themeService.getTemplate("404");
    	}
    }
}
