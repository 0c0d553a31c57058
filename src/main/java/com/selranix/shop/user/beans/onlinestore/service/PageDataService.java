/*
 * Loads a single page of the default user by alias, restricted to status "Public". The repository
 * result is returned directly, with no Optional wrapping and no language filter.
 */
package com.selranix.shop.user.beans.onlinestore.service;

import com.selranix.shop.domain.app.app.Page;
import com.selranix.shop.repository.page.PageRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class PageDataService {
    @Value("${default.user}")
    String username;
    @Autowired
    PageRepository pageRepository;
    public  Page getPage(String alias){
        return pageRepository.findByUser_UsernameAndAliasAndStatus(username,alias,"Public");
    }
}
