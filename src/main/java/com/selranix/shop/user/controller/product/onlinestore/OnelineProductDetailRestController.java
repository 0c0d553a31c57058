/*
 * Returns one product as the JSON response body, taken from the cached product service's REST
 * lookup by id and language.
 */
package com.selranix.shop.user.controller.product.onlinestore;

import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.repository.product.online.OnlineProductRepository;
import com.selranix.shop.user.beans.onlinestore.service.CacheOnlienstoreProductService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/gian-hang")
public class OnelineProductDetailRestController {

	@Value("${default.user}")
	String username;
	@Autowired
	CacheOnlienstoreProductService cacheOnlienstoreProductService;
	@Autowired
	OnlineProductRepository onlineProductRepository;

    /**
     * id binds to a primitive long, so a missing or non-numeric id is rejected with a 400 before
     * the method runs. Whatever findByIdRest returns becomes the body, and a null return gives an
     * empty body.
     */
    @GetMapping("/{lang}/product-json")
    public  Product product(@PathVariable String lang,@RequestParam  long id,Model model) {
    	return cacheOnlienstoreProductService.findByIdRest(id,lang);
    }
}
