/*
 * Looks up a folder (PageParent) by path for the user named in the default.user property. An
 * absent repository result becomes null, so callers must null-check the result rather than handle
 * an Optional.
 */
package com.selranix.shop.user.beans.onlinestore.service;

import com.selranix.shop.domain.app.folder.PageParent;
import com.selranix.shop.repository.pageparent.PageParentRepository;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class OnlinePageFolderService {
    @Value("${default.user}")
    String username;
    @Autowired
    PageParentRepository pageParentRepository;

    public PageParent getFolder(String alias){
        Optional<PageParent> optional=pageParentRepository.findByUser_UsernameAndPath(username, alias);
        if(optional.isPresent())return optional.get();
        else return null;
    }
}
