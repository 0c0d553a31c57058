/*
 * Returns the long result of the sale-product repository query findBoudghtProduct for the default
 * username, a customer id and a product id.
 */
package com.selranix.shop.user.beans.onlinestore.service;

import com.selranix.shop.repository.transaction.SaleproductRepository;
import com.selranix.shop.user.beans.onlinestore.db.OnlinePageRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Service;

@Service
public class OnlineStoreSaleproductService {
    @Value("${default.user}")
    String username;
    @Autowired
    CacheManager cacheManager;
    @Autowired
    UrlService urlService;
    @Autowired
    SaleproductRepository saleproductRepository;
    @Autowired
    OnlinePageRepository onlinePageRepository;
    public long find(long cutomerid, long productid) {
       // No language or cache is involved, so each call reaches the repository.
       return saleproductRepository.findBoudghtProduct(username, cutomerid,  productid);
    }
}
