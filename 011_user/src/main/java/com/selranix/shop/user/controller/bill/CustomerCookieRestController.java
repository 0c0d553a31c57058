package com.selranix.shop.user.controller.bill;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/thanh-toan")
public class CustomerCookieRestController {

    @GetMapping("/cookie")
    public Cookie[] getCookie(HttpServletRequest request,
                              HttpServletResponse response) {

        return request.getCookies();
    }
}
