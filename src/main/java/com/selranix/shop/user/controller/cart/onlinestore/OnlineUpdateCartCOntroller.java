/*
 * Sets or removes one product line in the visitor's cart. The cart is read from the cookie. The
 * first line whose id matches gets the new quantity, or is removed when the quantity is exactly 0.
 * The resulting list is saved as JSON on the logged-in customer's record when one is found, and
 * the cart cookie is rewritten. An id that is not in the cart leaves the list unchanged; unlike
 * add-to-cart, no line is created. The response body is "ok".
 */
package com.selranix.shop.user.controller.cart.onlinestore;

import com.mobile.CheckDevice;
import com.selranix.shop.config.EnvUtil;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.user.beans.onlinestore.CartCookie;
import com.selranix.shop.user.beans.onlinestore.CustomerCart;
import com.selranix.shop.user.beans.onlinestore.config.cookie.SendCookie;
import com.selranix.shop.user.beans.onlinestore.db.OnlineCustomerRepository;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;
import com.selranix.shop.user.beans.onlinestore.service.UrlService;

import constant.Tool;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/gian-hang")
public class OnlineUpdateCartCOntroller {
    @Value("${default.user}")
    String username;
    @Autowired
    OnlineCustomerRepository onlineCustomerRepository;
    @Autowired
    OnlineCustomerService onlineCustomerService;
    @Autowired
    EnvUtil envUtil;
    @Autowired
    UrlService urlService;

    @PostMapping({"/{lang}/update-cart"})
    public String product(@PathVariable String lang, HttpSession httpSession, @RequestParam long id
            , @RequestParam double quantity
            , HttpServletRequest request, HttpServletResponse response, Model model) {
        // When no cart is read, an empty list is used, so the cookie sent back holds the JSON
        // "[]".
        List<CustomerCart> cart = CartCookie.cartCookie(request);
        if (cart == null) {
            cart = new ArrayList<>();
        }
        boolean see = false;
        // The line to delete is remembered and removed after the loop, because removing from the
        // list inside a for-each over it would throw ConcurrentModificationException.
        CustomerCart remove = null;
        for (CustomerCart item : cart) {
            if (item.getId() == id) {
                // The comparison is exact: quantity=0 removes the line, while quantity=0.5 or a
                // negative value is stored as the new quantity.
                if (quantity == 0) {
                    remove = item;
                } else {
                    item.setQuantity(quantity);
                    see = true;
                }
                // Only the first matching line is handled; any later line with the same id keeps
                // its quantity.
                break;
            }
        }
        if (remove != null) {
            cart.remove(remove);
        }
        boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
        model.addAttribute("mobile", mobile);
        String onlineUser = onlineCustomerService.user(request);
        if (onlineUser != null) {
            // The customer is matched by the visitor's name within the configured store owner, the
            // same lookup add-to-cart uses before saving.
            Customer c =
                    onlineCustomerRepository.findByUsernameAndUser_Username(onlineUser, username);
            if (c != null) {
                c.setCart(Tool.gson.toJson(cart));
                onlineCustomerRepository.save(c);
            }
        }
        // The cookie is rewritten even when nothing matched, echoing the unchanged cart back to
        // the browser.
        SendCookie.sendCart(response, Tool.gson.toJson(cart), urlService.domain());
        return "ok";
    }
}
