/*
 * Persists Property entities through the injected PropertyRepository and exposes the session's
 * username and the repository itself. The MySessionInfo passed to the constructor goes to the
 * UserRepositoryService parent and is read here as mySessionInfo. Saving does not attach the
 * session user to the Property.
 */
package com.selranix.shop.admin.service.page.key;

import com.selranix.shop.domain.store.product.Property;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.repository.product.customfield.PropertyRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PropertyService extends UserRepositoryService {
    public PropertyService(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }
    @Autowired
    PropertyRepository propertyRepsitory;
    /**
     * Logs the session user's username to standard output when one is present, then saves either
     * way, so saving also works when no user is logged in.
     */
    public Property save(Property item){
        if(mySessionInfo.getCurrentUser()!=null){
            System.out.println("mySessionInfo.getCurrentUser() "+mySessionInfo.getCurrentUser().getUsername());
        }
        return propertyRepsitory.save(item);
    }
    /**
     * Saves the item exactly as the one-argument form does, without the logging.
     */
    public Property save(Property item,User user){
        return propertyRepsitory.save(item);
    }
    public String getUserName(){
        return mySessionInfo.getUsername();
    }

    /**
     * Exposes the repository so callers can run queries this service does not wrap.
     */
    public PropertyRepository getPropertyRepsitory() {
        return propertyRepsitory;
    }

}
