/*
 * Rewrites the shopping-cart cookie so it keeps only items whose product still exists for the
 * configured user. The single GET handler reads the cart list from the request cookie and checks
 * each item's id against the product repository. It drops the items that are not found, sends the
 * remaining list back as JSON in a new cookie and answers with the body "ok".
 */
package com.selranix.shop.user.controller.product.onlinestore;

import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.repository.onelinestore.OnlineStoreRepository;
import com.selranix.shop.repository.product.online.OnlineProductRepository;
import com.selranix.shop.user.beans.onlinestore.CartCookie;
import com.selranix.shop.user.beans.onlinestore.CustomerCart;
import com.selranix.shop.user.beans.onlinestore.config.cookie.SendCookie;
import com.selranix.shop.user.beans.onlinestore.service.OnlineStoreProductService;
import com.selranix.shop.user.beans.onlinestore.service.ThemeService;
import com.selranix.shop.user.beans.onlinestore.service.UrlService;

import constant.Tool;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/gian-hang")
public class CheckCookieController {

	@Autowired
	OnlineProductRepository onlineProductRepository;
	@Autowired
	ThemeService themeService;
	/**
	 * Username from the default.user property; the product lookups below are scoped to this user.
	 */
	@Value("${default.user}")
	String username;

	@Autowired
	OnlineStoreRepository onlineStoreRepository;
	@Autowired
	OnlineStoreProductService onlineStoreProductService;
	
	@Autowired
	UrlService urlService;
	
    @GetMapping("/{lang}/check-cookie")
    public  String product(@PathVariable String lang,HttpServletResponse response,HttpServletRequest request) {
    	 List<CustomerCart> cart = CartCookie.cartCookie(request);
    	 // A request with no cart cookie is treated as an empty cart, so a cookie holding "[]" is
    	 // still written.
    	 if(cart==null) cart = new ArrayList<CustomerCart>();
    	 // Missing items are collected first and removed after the loop, because removing from
    	 // cart while the for-each iterates it would throw ConcurrentModificationException.
    	 List<CustomerCart> remove = new ArrayList<CustomerCart>();
    	 for(CustomerCart item:cart) {
    		 Optional<Product> optional = onlineProductRepository.findByUser_UsernameAndId(username, item.getId());
    		 if(!optional.isPresent()) remove.add(item);
    	 }
     	System.out.println(Tool.gson.toJson(remove));
     	
   	 for(CustomerCart item:remove) {
   		// Each item was taken from cart itself, so remove finds it and drops the first entry equal
   		// to it.
   		cart.remove(item);
   	 }
    	SendCookie.sendCart(response,Tool.gson.toJson(cart),urlService.domain());
    	return "ok";
    }
}
