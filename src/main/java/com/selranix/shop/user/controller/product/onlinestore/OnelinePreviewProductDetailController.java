/*
 * Lets a manager preview a product page loaded straight from the repository, not through the
 * cached service that the public product page uses. The handler checks the session role first,
 * then loads the product by the configured username and id. It parses the product's properties
 * JSON into a map and renders the preview template with a mobile-device flag. An id with no
 * product renders the 404 template instead.
 */
package com.selranix.shop.user.controller.product.onlinestore;

import com.google.gson.reflect.TypeToken;
import com.mobile.CheckDevice;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.repository.onelinestore.OnlineStoreRepository;
import com.selranix.shop.repository.product.online.OnlineProductRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.beans.onlinestore.service.OnlineStoreProductService;
import com.selranix.shop.user.beans.onlinestore.service.ThemeService;

import constant.RoleConstant;
import constant.Tool;

import java.util.Map;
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
public class OnelinePreviewProductDetailController {

	@Autowired
	OnlineProductRepository onlineProductRepository;
	@Autowired
	ThemeService themeService;
	/**
	 * Username from the default.user property; it scopes the repository lookup to this user's
	 * products.
	 */
	@Value("${default.user}")
	String username;

	@Autowired
	OnlineStoreRepository onlineStoreRepository;

	@Autowired
	protected MySessionInfo mySessionInfo;

	@Autowired
	OnlineStoreProductService onlineStoreProductService;
	
    @GetMapping("/{lang}/preview-product")
    public  String product(@PathVariable String lang,@RequestParam long id,HttpServletRequest request,Model model) {
    	// Callers without a manager role get the same preview template, but with no product,
    	// properties or mobile attributes in the model.
    	if(!RoleConstant.managerRole(mySessionInfo.getRole())) return themeService.getTemplate("/{lang}/preview-product");
    	
    	// Only username and id are matched, and there is no locale comparison as on the public
    	// page, so a product in any language can be previewed.
    	Optional<Product> optional = onlineProductRepository.findByUser_UsernameAndId(username,id);
    	if(optional.isPresent()) {
    		Product  prodduct = optional.get();
    		// The properties column holds a JSON object of string keys and string values. The
    		// TypeToken passes Gson the generic Map type, which a plain Map.class would not carry.
    		Map<String,String> properties = Tool.gson.fromJson(prodduct.getProperties(), new TypeToken<Map<String,String>>() {}.getType());
    		model.addAttribute("product",prodduct);
    		model.addAttribute("properties",properties);

    		boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
    		model.addAttribute("mobile",mobile);
        	return themeService.getTemplate("/{lang}/preview-product");
    	}else {
    		// The 404 template receives the title "404" as its only model attribute.
    		model.addAttribute("title", "404");
    		return themeService.getTemplate("404");
    	}
    }
}
