/*
 * Servlet filter that enforces per-user URL lists like LoginFilter, but in a different order.
 * Exact matches in RoleConstant.noRoleFilter and prefixes in RoleConstant.noRoleResources skip
 * every check, including the IP check. For a logged-in user, the request URI must appear in the
 * stored list, or the response redirects to /bad-role. The IP check runs last.
 */
package com.selranix.shop.filter;

import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.repository.UserRepository;

import constant.RoleConstant;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextImpl;
import org.springframework.security.core.userdetails.UserDetails;

public class UserFilter extends FilterCommon implements Serializable {

    @Autowired
    UserRepository userRepository;

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest req = (HttpServletRequest) request;
        HttpServletResponse res = (HttpServletResponse) response;
        String url = req.getRequestURI();
        System.out.println("UserFilter uri " + url);
        if (RoleConstant.noRoleFilter.contains(url)) {
            chain.doFilter(request, response);
            return;
        }

        // Prefix match: an entry "/css/" would let "/css/site.css" through with no session or IP
        // check.
        for (String s : RoleConstant.noRoleResources) {
            if (url.startsWith(s)) {
                chain.doFilter(request, response);
                return;
            }
        }
        // A missing session gives null here. The NullPointerException below is caught, and the
        // request counts as not logged in.
        HttpSession httpSession = req.getSession(false);
        String myRole = null;
        String loginUser = null;

        try {
            SecurityContextImpl sci = (SecurityContextImpl) httpSession.getAttribute("SPRING_SECURITY_CONTEXT");
            UserDetails us = ((UserDetails) sci.getAuthentication().getPrincipal());
            myRole = us.getAuthorities().toArray()[0].toString();
            loginUser = (String) httpSession.getAttribute("loginUser");
        } catch (Exception excs) {
            myRole = null;
        }

        // Requests that are not logged in skip the URL list but still face the IP check further
        // down.
        if (myRole == null || loginUser == null) {

        } else {

            // If userRepository was not injected, findByUsername throws. The catch below then
            // turns every logged-in request outside the bypass lists into a /bad-role redirect.
            if (userRepository == null) {
                System.out.println("userRepository null");
            }

            try {
                User user = userRepository.findByUsername(loginUser);
                List<String> urls = user.getUrls();
                // A null list leaves the user unrestricted, while an empty list sends every
                // checked URL to /bad-role.
                if (urls == null) {

                }else{
                    boolean see = false;
                    for (String s : urls) {
                        if (s.equals(url)) {
                            see = true;
                            break;
                        }
                    }
                    if (see == false) {
                        System.out.println(url + " res.sendRedirect(\"/bad-role\")");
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

        // Reached only by requests that are not logged in, or by logged-in ones whose URL passed
        // the list check.
        if (!checkIp(request)) {
            System.out.println("res.sendRedirect(\"/bad-ip\")");
            res.sendRedirect("/bad-ip");
            return;
        }
        chain.doFilter(request, response);
    }

    public void init(FilterConfig filterConfig) throws ServletException {
    }


    public void destroy() {
    }

}
