/*
 * Shows a paged view of the shopping cart kept in the HTTP session under "products", and sends an
 * empty cart back to the menu route. It copies a "phone" cookie into the session, flags mobile
 * clients, and sums item quantities into cart_product. It then cuts the session list down to the
 * requested page, which the view gets together with a CalPagination object. The other controllers
 * in this package add, edit and remove entries in the same session list.
 */
package com.selranix.shop.user.controller.card;

import com.mobile.CheckDevice;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.repository.product.ProductRepository;
import com.selranix.shop.user.controller.component.cookie.ParseCookie;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import pagination.CalPagination;

@Controller
@RequestMapping(value = "/gio-hang")
public class CustomerDIsplayCartController {
    @Autowired
    ProductRepository productRepository;


    /**
     * A bare /gio-hang has no page of its own and redirects to the menu.
     */
    @GetMapping(value = "")
    public String returnMenu() {
        return "redirect:/thuc-don";
    }

    @GetMapping(value = "/xem")
    public String viewCart(Model model,
                           HttpSession httpSession,
                           HttpServletRequest request,
                           @RequestParam(required = false) Integer limit,
                           @RequestParam(required = false) Integer offset) {

        // The invoice controller reads the "phone" session attribute to find orders, so a phone
        // remembered in a cookie is restored into the session here.
        Cookie ck = ParseCookie.loadcookie("phone", request);
        if (ck != null)
            httpSession.setAttribute("phone", ck.getValue());
        boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
        model.addAttribute("mobile", mobile);
        if (limit == null) limit = 10;
        if (offset == null) offset = 0;

        List<Product> tmps = (List<Product>) httpSession.getAttribute("products");
        // A missing cart is created and stored, so the attribute exists from now on; the
        // empty-cart redirect below still applies to it.
        if (tmps == null) {
            tmps = new ArrayList<>();
            httpSession.setAttribute("products", tmps);
        }

        if (tmps.size() == 0) {
            return "redirect:/thuc-don";
        }

        int cart_product = 0;
        // cart_product is the total quantity, not the count of distinct products: entries with
        // sale 2 and 3 give 5.
        for (Product p : tmps) cart_product += p.getSale();
        model.addAttribute("cart_product", cart_product);

        CalPagination p = new CalPagination(tmps.size(),
                offset,
                limit,
                "/gio-hang/xem");
        System.out.println("/gio-hang/xem " + tmps.size());


        model.addAttribute("title", "Giỏ hàng");

        // offset is a page index, not a row offset. With 25 items, offset 2 and limit 10, start is
        // 20 and end is clamped from 30 to 25; offset 3 gives start 30, which is past the end, so
        // the page is empty.
        int start = offset * limit;
        int end = (offset + 1) * limit;
        List<Product> sublist = null;
        if (start >= tmps.size()) {
            sublist = new ArrayList<>();
        } else {
            if (end >= tmps.size())
                end = tmps.size();
            // subList returns a view backed by the session list, not a copy.
            sublist = tmps.subList(start, end);
        }
        model.addAttribute("title", "Giỏ hàng");
        model.addAttribute("sublist", sublist);
        model.addAttribute("pagination", p);

        return "lte/user/customer/cart";
    }


}
