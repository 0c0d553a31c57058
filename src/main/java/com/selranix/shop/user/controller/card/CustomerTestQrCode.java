/*
 * Serves GET /qr-code by returning the customer qrcode view name. The model, session and request
 * it accepts are never read, so the page gets no model data.
 */
package com.selranix.shop.user.controller.card;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;

@Controller
public class CustomerTestQrCode {

    @GetMapping(value = "/qr-code")
    public String viewCart(Model model,
                           HttpSession httpSession,
                           HttpServletRequest request
    ) {

        return "lte/user/customer/qrcode";
    }


}
