/*
 * Looks up and saves contacts for the logged-in user through ContactRepository. findById filters
 * by the session username, while update saves the given contact as it is.
 */
package com.selranix.shop.admin.service.contact;

import com.selranix.shop.domain.app.contact.Contact;
import com.selranix.shop.repository.contact.ContactRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ContactService extends UserRepositoryService {

    @Autowired
    ContactRepository contactRepository;

    public ContactService(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }

    public Optional<Contact> findById(long id){
        return contactRepository.findByUser_UsernameAndId(mySessionInfo.getUsername(),id);
    }

    public void update(Contact c){
        // Saves the contact exactly as passed. Only findById applies the session-user filter.
        contactRepository.save(c);
    }
}
