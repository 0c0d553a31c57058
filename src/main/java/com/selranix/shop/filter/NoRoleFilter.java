/*
 * Servlet filter that first redirects clients failing the inherited checkIp to /bad-ip. It then
 * redirects URIs starting with /gian-hang to /bao-loi with an encoded message unless Tool.apptype
 * is "professional". All other requests continue down the chain. FilterUrlBeans registers it at
 * order 0.
 */
package com.selranix.shop.filter;

import constant.Tool;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.annotation.WebFilter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.core.annotation.Order;

@WebFilter
@Order(value = 0)
public class NoRoleFilter extends FilterCommon {

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        HttpServletResponse res = (HttpServletResponse) response;
        if (!checkIp(request)) {
            System.out.println("res.sendRedirect(\"/bad-ip\")");
            res.sendRedirect("/bad-ip");
            return;
        }
        HttpServletRequest req = (HttpServletRequest) request;
        String url = req.getRequestURI();
        // startsWith matches by prefix, so /gian-hang, /gian-hang/list and /gian-hangx are all
        // covered.
        if(url.startsWith("/gian-hang")){
            if(!Tool.apptype.equals("professional")) {
                System.out.println("res.sendRedirect(\"/bad-ip\")");
                String s = "Vui lòng mua bản quyền";
                // UTF-8 encoding turns spaces into '+' and non-ASCII letters into %XX escapes, so
                // the text is valid inside the query string.
                s = URLEncoder.encode(s, StandardCharsets.UTF_8);
                res.sendRedirect("/bao-loi?message="+s);
                return;
            }
        }
        chain.doFilter(request, response);
    }

    public void destroy() {
    }

    public void init(FilterConfig filterConfig) throws ServletException {
    }
}
