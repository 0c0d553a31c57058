/*
 * Accepts a customer's star rating and comment for a product as a JSON POST and stores it as a
 * Curate record. The checks run in this order: a logged-in customer, a product found for the
 * language, no earlier rating by this customer, and a positive count from
 * OnlineStoreSaleproductService.find. Only after all of them pass does it save the rating and
 * evict the product's cached detail entry. Success answers the raw text "ok"; each failed check
 * sets a message key that MessageSource resolves for the request locale.
 */
package com.selranix.shop.user.controller.product.onlinestore;

import com.selranix.shop.admin.service.cache.CacheCleaner;
import com.selranix.shop.domain.store.product.Curate;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.repository.onelinestore.OnlineStoreRepository;
import com.selranix.shop.repository.product.CurateRepository;
import com.selranix.shop.user.beans.onlinestore.service.CacheOnlienstoreProductService;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;
import com.selranix.shop.user.beans.onlinestore.service.OnlineStoreProductService;
import com.selranix.shop.user.beans.onlinestore.service.OnlineStoreSaleproductService;
import com.selranix.shop.user.beans.onlinestore.service.ThemeService;
import com.selranix.shop.user.beans.onlinestore.service.UrlService;

import constant.Tool;

import java.util.Locale;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.MessageSource;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import validate.online.CurateForm;

@RestController
@RequestMapping(value={"/gian-hang"},produces = "text/plain;charset=UTF-8")
public class OnelineProductRateController {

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



    @PostMapping("/{lang}/danh-gia-san-pham")
    public  String product(@PathVariable String lang,
    		HttpServletResponse response,HttpServletRequest request,
    		@RequestBody CurateForm curateForm,
    		Locale locale) {
    	System.out.println(Tool.gson.toJson(curateForm));
    	Customer c = onlineCustomerService.logined();
    	String messages = "bad";
    	if(c!=null) {
    		// The product lookup uses the same cached service and lang as the detail page, so an
    		// id with no product in that language is refused.
    		Product product = cacheOnlienstoreProductService.findById(curateForm.getProductid(),lang);
    		if(product!=null) {
    			// One rating per customer and product: an existing record ends the request before
    			// any count or save.
    			Optional<Curate> rateop = curateRepository.findByCustomer_idAndProduct_id(c.getId(),product.getId());
    			if(!rateop.isPresent()) {
    				long count = onlineStoreSaleproductService.find(c.getId(), product.getId());
    				// A count of zero blocks the rating, while a count of 2, for example, lets it
    				// through.
    				if(count>0) {
    					Curate r = new Curate();
    					r.setCustomer(c);
    					// The time is stored as epoch milliseconds at the moment of saving. Star
    					// value and comment are copied from the form with no range or length check
    					// here.
    					r.setTime(System.currentTimeMillis());
    					r.setComment(curateForm.getComment());
    					r.setStart(curateForm.getStart());
    					r.setProduct(product);
    					r = curateRepository.save(r);
    					 // The entry for this product id under "onlinestore-product-detail" is
    					 // deleted after the save, so the next cached lookup rebuilds it instead
    					 // of serving the old entry.
    					 cacheCleaner.delete("onlinestore-product-detail",product.getId());
    					messages = "ok";
    					// Success returns "ok" directly and skips the MessageSource lookup used
    					// for the failure messages.
    					return messages;
    				}else {
    					messages = "Chưa mua sản phẩm";
    				}
    			}else {
    				messages = "Đã đánh giá";
        			System.out.println("exists curate");
    			}
    		}else {
    			messages = "Không có sản phẩm";
    			System.out.println("no product");
    		}
    	}else {
    		messages = "Chưa đăng nhập";
        	System.out.println("no customer");
    	}
    	
    	// The failure text serves as the message key; getMessage with no default throws
    	// NoSuchMessageException when the locale's bundle lacks that key.
    	return messageSource.getMessage(messages, null, locale);
    }
}
