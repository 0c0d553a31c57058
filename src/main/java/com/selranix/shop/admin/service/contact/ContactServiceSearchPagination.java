/*
 * Searches the session user's contacts by keyword, returning one page of matches and the total
 * match count from the repository's search and countSearch queries.
 */
package com.selranix.shop.admin.service.contact;

import com.selranix.shop.domain.app.contact.Contact;
import com.selranix.shop.repository.contact.ContactRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class ContactServiceSearchPagination extends UserRepositoryService {

    @Autowired
    ContactRepository contactRepository;

    public ContactServiceSearchPagination(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }

    public List<Contact> findAll(String keyword,int offset, int limit){
        // The keyword comes before the username here. offset is the zero-based page index given to
        // PageRequest.of.
        return contactRepository.search(keyword,mySessionInfo.getUsername(),PageRequest.of(offset,limit));
    }

    public long countRows(String keyword){
        return contactRepository.countSearch(keyword,mySessionInfo.getUsername());
    }
}
