/*
 * Deletes the session user's contacts by id, by a list of ids, or all at once, but only after
 * confirming the session role may delete. Each deletion first clears the contact's user link and
 * saves it, then deletes by id.
 */
package com.selranix.shop.admin.service.contact;

import com.selranix.shop.domain.app.contact.Contact;
import com.selranix.shop.repository.contact.ContactRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import constant.RoleConstant;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeleteContactService extends UserRepositoryService {

    @Autowired
    ContactRepository contactRepository;

    public DeleteContactService(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }

    // delete by Id
    public void deleteId(long id){
        deleteIdCommon(id);
    }

    //delete ids
    public void deleteIds(List<Long> ids){

        // Each id repeats the role check and the lookup. Ids not found for this user are skipped
        // silently, and the rest are still processed.
        for(long id : ids){
            deleteIdCommon(id);
        }
    }

    public void deleteAll(){
        // A role without delete permission makes this return without any change or error.
        if(!RoleConstant.deleteRole(mySessionInfo.getRole())){
            return;
        }

        List<Contact> list = contactRepository.findAllByUser_Username(mySessionInfo.getUsername());

        for(Contact item : list){
            item.setUser(null);
            contactRepository.save(item);
            contactRepository.deleteById(item.getId());
        }
    }

    public void deleteAllWithData() {
    }

    private void deleteIdCommon(long id){

        if(!RoleConstant.deleteRole(mySessionInfo.getRole())){
            return;
        }

        // The lookup is scoped to the session user, so only that user's contact can reach the
        // delete below.
        Optional<Contact> op = contactRepository.findByUser_UsernameAndId(mySessionInfo.getUsername(), id);

        if(op.isPresent()){
            Contact p = op.get();
            // After this save, username-scoped queries no longer return the contact, even if the
            // deleteById that follows fails.
            p.setUser(null);
            contactRepository.save(p);
            contactRepository.deleteById(id);
        }

    }
}
