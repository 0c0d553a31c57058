/*
 * Pages through the session user's contacts, newest id first, and counts them so callers can work
 * out page totals.
 */
package com.selranix.shop.admin.service.contact;

import com.selranix.shop.domain.app.contact.Contact;
import com.selranix.shop.repository.contact.ContactRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class ContactServicePagination extends UserRepositoryService {

    @Autowired
    ContactRepository contactRepository;

    public ContactServicePagination(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }

    public List<Contact> findAll(int offset, int limit){
        // PageRequest.of takes a zero-based page index and a page size, so offset is a page
        // number, not a row offset. Offset 2 with limit 10 returns rows 20 to 29.
        return contactRepository.findByUser_UsernameOrderByIdDesc(mySessionInfo.getUsername(),PageRequest.of(offset,limit));
    }

    public long countRows(){
        return contactRepository.countByUser_Username(mySessionInfo.getUsername());
    }

    public Optional<Contact> findById(long id) {
        return null;
    }
}
