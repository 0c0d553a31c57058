/*
 * Registers two servlet filters with URL patterns and an order. NoRoleFilter runs at order 0 on
 * NoLoginUrl.get, and the injected LoginFilter runs at order 1 on LoginFilterUrl.get. On a URL
 * matched by both, NoRoleFilter runs first.
 */
package com.selranix.shop.filter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import role.login.filter.LoginFilterUrl;
import role.nologin.NoLoginUrl;

@Configuration
public class FilterUrlBeans {

    @Autowired
    LoginFilter loginFilter;

    @Bean
    public FilterRegistrationBean zeroFilter() {
        FilterRegistrationBean reg = new FilterRegistrationBean(new NoRoleFilter());
        System.out.println(NoLoginUrl.pattern.toString());
        reg.addUrlPatterns(NoLoginUrl.get);
        reg.setOrder(0);
        return reg;
    }

    @Bean
    public FilterRegistrationBean oneFilter() {
        // The Spring-managed LoginFilter instance is used so that its UserRepository is injected.
        // NoRoleFilter has no injected fields and is created directly.
        FilterRegistrationBean reg = new FilterRegistrationBean(loginFilter);
        reg.addUrlPatterns(LoginFilterUrl.get);
        reg.setOrder(1);
        return reg;
    }



}
