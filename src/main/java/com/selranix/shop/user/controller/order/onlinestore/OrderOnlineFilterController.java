/*
 * Serves a shopper's order history page for the shop owner account named by the default.user
 * setting. The online customer is resolved from the request through OnlineCustomerService, and a
 * request with no matching customer is sent to the login page. With a keyword, only the list-item
 * template is returned, filled with one page of that customer's orders. Without a keyword, the
 * full page gets a count of the customer's orders for each known status. Paging defaults to the
 * first page of ten rows.
 */
package com.selranix.shop.user.controller.order.onlinestore;

import com.mobile.CheckDevice;
import com.selranix.shop.config.EnvUtil;
import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.repository.shippingunit.ShippingUnitRepository;
import com.selranix.shop.user.beans.onlinestore.config.OnlineRedirect;
import com.selranix.shop.user.beans.onlinestore.db.OnlineCustomerRepository;
import com.selranix.shop.user.beans.onlinestore.db.OnlineOrderRepository;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;
import com.selranix.shop.user.beans.onlinestore.service.ThemeService;

import constant.OrderConstant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/gian-hang")
public class OrderOnlineFilterController {

    @Autowired
    EnvUtil envUtil;
    @Autowired
    CountryRepository countryRepository;
    @Autowired
    ShippingUnitRepository shippingUnitRepository;
    @Autowired
    OnlineCustomerRepository onlineCustomerRepository;
    @Autowired
    OnlineOrderRepository onlineOrderRepository;
    @Autowired
    HttpSession httpSession;

    /**
     * Shop owner account; every customer and order lookup here is scoped to it, so a customer
     * username that belongs to another shop never matches.
     */
    @Value("${default.user}")
    String username;

    @Autowired
    ThemeService themeService;
    @Autowired
    OnlineCustomerService onlineCustomerService;
    @Autowired
    UserRepository userRepository;

    @GetMapping("/{lang}/khach-hang-don-hang")
    public String cart(@PathVariable String lang,
            @RequestParam(required = false) String keyword,
            @RequestParam(required = false) Integer offset,
            @RequestParam(required = false) Integer limit,
            HttpServletRequest request,
            HttpServletResponse response, Model model) {

        onlineCustomerService.info(request);
        boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
        model.addAttribute("mobile", mobile);
        String onlineUser = onlineCustomerService.user(request);
        Customer c = null;
        if (onlineUser != null) {
            c = onlineCustomerRepository.findByUsernameAndUser_Username(onlineUser, username);
        }

        // Covers both cases: no logged-in user, and a logged-in name with no customer under this
        // shop. Removing onlineCustomer from the session drops any stored customer before the
        // redirect.
        if (c == null) {
            httpSession.removeAttribute("onlineCustomer");
            return OnlineRedirect.redirect_login(lang);
        }

        // offset is a page index for PageRequest.of, not a row count. With offset 2 and limit 10,
        // rows 20 to 29 come back.
        if (offset == null) {
            offset = 0;
        }
        if (limit == null) {
            limit = 10;
        }
        // The keyword fills the status position of the repository query, so it selects orders with
        // that exact status, newest id first. This branch returns the fragment template only,
        // without the count, lang or paging attributes.
        if (keyword != null) {
            List<OrderProduct> p = onlineOrderRepository.findByCustomer_UsernameAndStatusOrderByIdDesc(c.getUsername(), keyword, PageRequest.of(offset, limit));
            model.addAttribute("orders", p);
            return themeService.getTemplate("order-list-item.html");
        }
        // One count query runs per entry in OrderConstant.status. A customer with no orders still
        // gets every status key, mapped to 0. The HashMap keeps no key order, so the separate
        // orderstatus attribute carries the display order.
        Map<String, Long> count = new HashMap<>();
        for (String s : OrderConstant.status) {
            long countOrder = onlineOrderRepository.countByCustomer_UsernameAndStatus(c.getUsername(), s);
            count.put(s, countOrder);
        }
        model.addAttribute("offset", offset);
        model.addAttribute("limit", limit);
        model.addAttribute("lang", lang);
        model.addAttribute("count", count);
        model.addAttribute("title", "Đơn hàng");
        model.addAttribute("orderstatus", OrderConstant.status);

        return themeService.getTemplate("/{lang}/khach-hang-don-hang");

    }

}
