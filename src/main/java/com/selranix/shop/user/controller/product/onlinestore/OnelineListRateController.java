/*
 * Renders the list of reviews for one product id, optionally narrowed to a single star value. The
 * handler fills the "rates" model attribute from CurateService and returns a theme template, so
 * the response is a rendered view rather than data. Because it is a @Controller, the returned
 * string names a view.
 */
package com.selranix.shop.user.controller.product.onlinestore;

import com.selranix.shop.admin.service.cache.CacheCleaner;
import com.selranix.shop.admin.service.page.curate.CurateService;
import com.selranix.shop.repository.onelinestore.OnlineStoreRepository;
import com.selranix.shop.repository.product.CurateRepository;
import com.selranix.shop.user.beans.onlinestore.service.CacheOnlienstoreProductService;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;
import com.selranix.shop.user.beans.onlinestore.service.OnlineStoreProductService;
import com.selranix.shop.user.beans.onlinestore.service.OnlineStoreSaleproductService;
import com.selranix.shop.user.beans.onlinestore.service.ThemeService;
import com.selranix.shop.user.beans.onlinestore.service.UrlService;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(value={"/gian-hang"},produces = "text/plain;charset=UTF-8")
public class OnelineListRateController {

	@Autowired
	CacheOnlienstoreProductService cacheOnlienstoreProductService;
	@Autowired
	ThemeService themeService;
	@Autowired
	MessageSource messageSource;
	@Autowired
	UrlService urlService;
	@Value("${default.user}")
	String username;

	@Autowired
	OnlineStoreRepository onlineStoreRepository;
	@Autowired
	OnlineStoreSaleproductService onlineStoreSaleproductService;
	@Autowired
	CurateRepository curateRepository;
	@Autowired
	OnlineCustomerService onlineCustomerService;
	@Autowired
	OnlineStoreProductService onlineStoreProductService;

	@Autowired
	CacheCleaner cacheCleaner;
	@Autowired
	CurateService curateService;
	


    // Handles GET /gian-hang/{lang}/danh-gia-san-pham/loc with a required numeric id and an
    // optional start. Because start binds to a Byte, a value outside -128 to 127 fails parameter
    // conversion and the method does not run.
    @GetMapping("/{lang}/danh-gia-san-pham/loc")
    public  String product(@PathVariable String lang,
    		HttpServletResponse response,HttpServletRequest request,
    		@RequestParam long id,@RequestParam(required = false) Byte start,Model model,Locale locale) {
    	// When start is given, for example id=10&start=4, the list comes from listStart(10, 4).
    	// Without it, findByProductId(10) supplies whatever reviews the service holds for that
    	// product.
    	if(start!=null) model.addAttribute("rates", curateService.listStart(id, start));
		else model.addAttribute("rates", curateService.findByProductId(id));
    	// The template key is passed with the literal "{lang}" placeholder; ThemeService turns it
    	// into the view name, and the lang path value plays no part here.
    	return themeService.getTemplate("/{lang}/danh-gia-san-pham/loc");
    }
}
