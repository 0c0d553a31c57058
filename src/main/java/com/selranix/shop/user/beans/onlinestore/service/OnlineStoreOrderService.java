/*
 * Answers order display questions from fixed tables in OrderConstant: a status can be cancelled
 * unless it is listed in nocancel, and its button CSS class is looked up in bs5Class.
 */
package com.selranix.shop.user.beans.onlinestore.service;

import constant.OrderConstant;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Service;

@Service
public class OnlineStoreOrderService {
    @Value("${default.user}")
    String username;
    @Autowired
    CacheManager cacheManager;
    @Autowired
    UrlService urlService;
    public boolean canCancel(String status){
        return   !OrderConstant.nocancel.contains(status);
    }
    public String buttonClass(String status){
        // A status with no entry in bs5Class yields null.
        return OrderConstant.bs5Class.get(status) ;
    }
}
