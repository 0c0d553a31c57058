/*
 * Spring service bean that has the current HTTP session injected and exposes a parameterless
 * parseData method.
 */
package com.selranix.shop.user.localstore.customer.service;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CustomerInfoService {

    @Autowired
    HttpSession httpSession;

    public void parseData() {
    }
}
