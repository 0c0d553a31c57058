/*
 * Shows one product's detail page. The product is loaded by id and put in the model, with its
 * properties JSON decoded into a string map. When no product matches, the same view is returned
 * without these attributes.
 */
package com.selranix.shop.user.controller.product;

import com.google.gson.reflect.TypeToken;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.user.service.product.ProductService;

import constant.Tool;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/hang-hoa")
public class UserProductDetailController {
	@Autowired
	private ProductService productService;
	
	@GetMapping("/chi-tiet")
	public String detail(@RequestParam long id, Model model) {
		Optional<Product> optional = productService.findById(id);
		if(optional.isPresent()) {
			Product p = optional.get();
			model.addAttribute("product", p);
			Type mapType = new TypeToken<Map<String, String>>(){}.getType();
			// Gson uses the TypeToken to map the stored JSON object to Map<String, String>, so the
			// view can list each property key with its value.
			Map<String, String> map = Tool.gson.fromJson(p.getProperties(), mapType);
			model.addAttribute("properties", map);
			
			model.addAttribute("title", "Sản phẩm");
		}
		
		return "lte/user/product/item";
	}
	
}
