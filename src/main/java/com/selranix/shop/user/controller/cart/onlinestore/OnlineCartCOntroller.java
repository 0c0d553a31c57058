/*
 * Adds a quantity of one product to the visitor's cart and stores the result in up to two places.
 * The cart list is read from the request cookie through CartCookie, then the matching line is
 * increased or a new line is appended. The list is serialized to JSON with Tool.gson. If the
 * visitor is a logged-in customer found under the configured store owner, the JSON is saved on
 * that Customer record. In every case the cart cookie is rewritten for the domain from UrlService,
 * and the plain body "ok" is returned.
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
public class OnlineCartCOntroller {
    @Autowired
    OnlineCustomerRepository onlineCustomerRepository;
    @Value("${default.user}")
    String username;
    @Autowired
    UrlService urlService;
    @Autowired
    OnlineCustomerService onlineCustomerService;
    @Autowired
    EnvUtil envUtil;

    /**
     * Adds to the existing quantity rather than replacing it: a line holding 2 with quantity=3
     * becomes 5, and the same call for an id not yet in the cart appends a new line.
     */
    @PostMapping({"/{lang}/add-to-cart"})
    public String product(@PathVariable String lang, HttpSession httpSession, @RequestParam long id
            , @RequestParam double quantity
            , HttpServletRequest request, HttpServletResponse response, Model model) {
        onlineCustomerService.info(request);
        List<CustomerCart> cart = CartCookie.cartCookie(request);
        boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
        model.addAttribute("mobile", mobile);
        // A null cart is replaced by an empty list so the append below always has a list to work
        // on.
        if (cart == null) {
            cart = new ArrayList<>();
        }
        boolean see = false;
        // The scan stops at the first line with the same id, so only that line is increased even
        // if the list holds the id twice.
        for (CustomerCart item : cart) {
            if (item.getId() == id) {
                item.setQuantity(item.getQuantity() + quantity);
                see = true;
                break;
            }
        }
        if (!see) {
            CustomerCart item = new CustomerCart();
            item.setId(id);
            // getQuantity here reads the initial value of the freshly created item, so the new
            // line's quantity is that initial value plus the requested quantity.
            item.setQuantity(item.getQuantity() + quantity);
            cart.add(item);
        }
        // When no user name comes back, the database write is skipped, but the cookie below is
        // still sent, so anonymous carts live only in the cookie.
        String onlineUser = onlineCustomerService.user(request);
        if (onlineUser != null) {
            // The customer is looked up by the visitor's name within the configured store owner,
            // so a customer with the same name under another owner is not touched.
            Customer c =
                    onlineCustomerRepository.findByUsernameAndUser_Username(onlineUser, username);
            if (c != null) {
                c.setCart(Tool.gson.toJson(cart));
                onlineCustomerRepository.save(c);
            }
        }
        // The cookie is written after the database save and carries the same JSON, keeping the
        // cookie and the stored cart equal for logged-in customers.
        SendCookie.sendCart(response, Tool.gson.toJson(cart), urlService.domain());
        return "ok";

    }
}
