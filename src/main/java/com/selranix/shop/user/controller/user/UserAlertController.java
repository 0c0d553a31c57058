/*
 * Answers the expiry alert request with a fragment holding either no alert or exactly one,
 * depending on whether the product service counts any expired products.
 */
package com.selranix.shop.user.controller.user;

import com.selranix.shop.domain.app.alert.ClbAlert;
import com.selranix.shop.user.service.product.ProductService;

import datetime.Datetime;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/nha-ban-hang")
public class UserAlertController {

    @Autowired
    ProductService productService;

    @Autowired
    MessageSource messageSource;

    @GetMapping(value = {"/het-han"})
    protected String findImportedProduct(Model model, Locale locale) {
        String today = Datetime.toDay2();
        long expiredProduct = productService.countExpired();
        System.out.println("expiredProduct " + expiredProduct);
        List<ClbAlert> l = new ArrayList<>();
        // A zero count leaves the list empty, so the fragment renders no item instead of an alert
        // reading zero.
        if (expiredProduct > 0) {
            ClbAlert alert = new ClbAlert();
            alert.setChecked(false);
            alert.setDate(today);
            alert.setTime(System.currentTimeMillis());
            alert.setType("expired");
            // thêm setTitle
            String text = "sản phẩm hết hạn";
            // The Vietnamese text is used as the message code. Because no default is given, the
            // three-argument getMessage throws NoSuchMessageException when the locale's bundles
            // lack that code.
            text = messageSource.getMessage(text, null, locale);
            // The title joins today's date, the localized text and the count; for example, a count
            // of 3 gives "<today>, <text>: 3".
            alert.setTitle(today + ", " + text + ": " + expiredProduct);
            l.add(alert);
        }
        model.addAttribute("list", l);
        return "lte/fragments/elements/alertitem";
    }
}
