/*
 * Logs a customer out by dropping the session username, clearing the login cookie for the store
 * domain and overwriting the cart cookie with an empty JSON list, then redirecting to the login
 * page.
 */
package com.selranix.shop.user.controller.customer.onlinestore;

import com.selranix.shop.config.EnvUtil;
import com.selranix.shop.user.beans.onlinestore.CustomerCart;
import com.selranix.shop.user.beans.onlinestore.config.OnlineRedirect;
import com.selranix.shop.user.beans.onlinestore.config.cookie.SendCookie;
import com.selranix.shop.user.beans.onlinestore.service.UrlService;

import constant.Tool;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/gian-hang")
public class OnlineStoreLogoutCustomerController {
    
    @Autowired
    EnvUtil envUtil;
    
    @Autowired
    HttpSession httpSession;
    
    
    @Autowired
    UrlService urlService;
    
    @GetMapping("/khach-hang-dang-xuat")
    public String logout(HttpServletResponse response){
        httpSession.removeAttribute("onlineCustomer");
        
        SendCookie.logout(response, urlService.domain());
        List<CustomerCart> cart = new ArrayList<>();
        // Gson serializes the empty list as "[]", so the cart cookie keeps a valid JSON value
        // instead of being removed.
        SendCookie.sendCart(response, Tool.gson.toJson(cart), urlService.domain());
        
        // The logout path has no language segment, so the redirect language comes from the URL
        // service.
        return OnlineRedirect.redirect_login(urlService.getLang());
    }
    
}
