/*
 * Persists Value entities through ValueRepository and reports the session username. The session
 * object comes in through the constructor and is read via the UserRepositoryService parent's
 * mySessionInfo. Neither save overload changes the owner of the Value before storing it.
 */
package com.selranix.shop.admin.service.page.value;

import com.selranix.shop.domain.store.product.Value;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.repository.product.customfield.ValueRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ValueService extends UserRepositoryService {
    public ValueService(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }
    @Autowired
    ValueRepository valueRepository;
    /**
     * The session-user check does not affect the result; the item is stored whether or not a user
     * is logged in.
     */
    public Value save(Value item){
        if(mySessionInfo.getCurrentUser()!=null){
        }
        return valueRepository.save(item);
    }
    public Value save(Value item,User user){
        return valueRepository.save(item);
    }
    public String getUserName(){
        return mySessionInfo.getUsername();
    }

    /**
     * Lets callers run queries on ValueRepository directly.
     */
    public ValueRepository getValueRepository() {
        return valueRepository;
    }

}
