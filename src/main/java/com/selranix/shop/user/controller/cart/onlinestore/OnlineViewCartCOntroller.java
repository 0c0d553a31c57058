/*
 * Renders the cart page. When the visitor is a logged-in customer found under the configured store
 * owner, the cart JSON stored on that Customer record is sent as the cart cookie before rendering.
 * For those customers the database copy replaces whatever cart the browser held. Visitors without
 * a matching customer keep their existing cookie. The cart itself is not put into the model; only
 * the mobile flag, the language and a fixed title are.
 */
package com.selranix.shop.user.controller.cart.onlinestore;

import com.mobile.CheckDevice;
import com.selranix.shop.config.EnvUtil;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.user.beans.onlinestore.config.cookie.SendCookie;
import com.selranix.shop.user.beans.onlinestore.db.OnlineCustomerRepository;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;
import com.selranix.shop.user.beans.onlinestore.service.ThemeService;
import com.selranix.shop.user.beans.onlinestore.service.UrlService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/gian-hang")
public class OnlineViewCartCOntroller {
    @Autowired
    OnlineCustomerRepository onlineCustomerRepository;
    @Autowired
    HttpSession httpSession;
    @Value("${default.user}")
    String username;
    @Autowired
    ThemeService themeService;
    @Autowired
    EnvUtil envUtil;
    @Autowired
    OnlineCustomerService onlineCustomerService;
    @Autowired
    UrlService urlService;

    @GetMapping({"/{lang}/cart"})
    public String cart(@PathVariable String lang
            , HttpServletRequest request, HttpServletResponse response, Model model) {
        onlineCustomerService.info(request);
        // Whether the database cart is pushed to the browser depends only on this user name and on
        // finding the Customer below.
        String onlineUser = onlineCustomerService.user(request);
        System.out.println("onlineUser " + onlineUser);
        if (onlineUser != null) {
            Customer c =
                    onlineCustomerRepository.findByUsernameAndUser_Username(onlineUser, username);
            if (c != null) {
                // The stored JSON overwrites the browser's cart cookie, so the record saved by
                // add-to-cart or update-cart is what this page sees.
                SendCookie.sendCart(response, c.getCart(), urlService.domain());
            }
        }
        boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
        model.addAttribute("mobile", mobile);
        model.addAttribute("lang", lang);
        // The title is the same Vietnamese text for every lang value.
        model.addAttribute("title", "Giỏ hàng");
        return themeService.getTemplate("/{lang}/cart");
    }
}
