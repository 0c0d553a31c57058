/*
 * Serves GET /thanh-toan/cookie and returns the cookies the browser sent as the response body,
 * leaving out the servlet session cookie.
 */
package com.selranix.shop.user.controller.bill;

import java.util.Arrays;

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

        Cookie[] cookies = request.getCookies();
        if (cookies == null) {
            // When the request carries no cookies, the body is null rather than an empty array.
            return null;
        }
        String configuredName = request.getServletContext().getSessionCookieConfig().getName();
        // If the servlet context sets no session cookie name, the container's default name is
        // used. The filter below compares names without regard to case.
        final String sessionCookieName = configuredName != null ? configuredName : "JSESSIONID";
        // The session cookie is HttpOnly and must not be exposed to page scripts
        return Arrays.stream(cookies)
                .filter(c -> !sessionCookieName.equalsIgnoreCase(c.getName()))
                .toArray(Cookie[]::new);
    }
}
