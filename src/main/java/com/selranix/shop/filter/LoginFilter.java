/*
 * Servlet filter that applies the inherited checkIp and then limits a logged-in user to the URLs
 * stored on that user. The role comes from the Spring Security context and the user name from the
 * loginUser session attribute set by CustomAuthenticationFilter. URLs in RoleConstant.noRoleFilter
 * are open to every logged-in user. Any other URL must appear in the user's list, or the response
 * redirects to /bad-role.
 */
package com.selranix.shop.filter;

import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.repository.UserRepository;

import constant.RoleConstant;

import java.io.IOException;
import java.util.List;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.annotation.WebFilter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.Order;
import org.springframework.security.core.context.SecurityContextImpl;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.stereotype.Component;

@Component
@WebFilter
@Order(value = 1)
public class LoginFilter extends FilterCommon {
    @Autowired
    UserRepository userRepository;

    public void doFilter(ServletRequest request, ServletResponse response  , FilterChain chain) throws IOException, ServletException {
        HttpServletRequest req = (HttpServletRequest) request;
        HttpServletResponse res = (HttpServletResponse) response;
        String url = req.getRequestURI();
        String myRole = null;
        String loginUser = null;
        // getSession(false) returns null when no session exists. The resulting
        // NullPointerException is caught below and leaves myRole null, just like a missing context
        // or an empty authority list.
        HttpSession  httpSession=req.getSession(false);
        try {
            SecurityContextImpl sci = (SecurityContextImpl) httpSession.getAttribute("SPRING_SECURITY_CONTEXT");
            UserDetails us = ((UserDetails) sci.getAuthentication().getPrincipal());
            // Only the first authority is read, and only to tell whether someone is logged in. Its
            // value is never compared.
            myRole = us.getAuthorities().toArray()[0].toString();
            loginUser = (String)httpSession.getAttribute("loginUser");
        } catch (Exception excs) {
            myRole = null;
        }

        // The IP check runs for every request, logged in or not, before any URL rule.
        if (!checkIp(request)) {
            System.out.println("res.sendRedirect(\"/bad-ip\")");
            res.sendRedirect("/bad-ip");
            return;
        }
        // With no role or no stored user name, the request goes straight to the chain without a
        // URL check.
        if (myRole == null || loginUser == null) {

        } else {
            if (RoleConstant.noRoleFilter.contains(url)) {
                chain.doFilter(request, response);
                return;
            }
            if(userRepository==null){
                System.out.println("userRepository null");
            }

            try {
                User user = userRepository.findByUsername(loginUser);
                List<String> urls = user.getUrls();
                // A null URL list means no restriction. An empty list blocks every URL outside
                // noRoleFilter.
                if (urls != null) {
                    boolean see = false;
                    for (String s : urls) {
                        // Matching is exact on the request URI, which excludes the query string:
                        // "/orders" matches /orders?page=2 but not /orders/.
                        if (s.equals(url)) {
                            see = true;
                            System.out.println("see " + url);
                            break;
                        }
                    }
                    if (see == false) {
                        System.out.println(url+" res.sendRedirect(\"/bad-role\")");
                        res.sendRedirect("/bad-role");
                        return;
                    }
                }
            } catch (Exception exc) {
                exc.printStackTrace();
                res.sendRedirect("/bad-role");
                return;
            }
        }
        chain.doFilter(request, response);
    }


    public void init(FilterConfig filterConfig) throws ServletException {
    }


    public void destroy() {
    }


}
