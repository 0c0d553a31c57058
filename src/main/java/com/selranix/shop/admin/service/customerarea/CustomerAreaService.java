/*
 * Saves and looks up customer areas for the logged-in user. Every lookup except the two-argument
 * findByCode requires the operation's user to match the session username. save and update hand the
 * entity to the repository unchanged.
 */
package com.selranix.shop.admin.service.customerarea;

import com.selranix.shop.domain.store.transaction.customers.CustomerArea;
import com.selranix.shop.repository.customerarea.CustomerAreaRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CustomerAreaService extends UserRepositoryService {

    @Autowired
    CustomerAreaRepository customerAreaRepository;

    public CustomerAreaService(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }

    public CustomerArea save(CustomerArea item) {
        // Spring Data's save returns the saved instance, which callers should use afterwards.
        // update below discards that instance.
        return customerAreaRepository.save(item);
    }

    public void update(CustomerArea item){
        customerAreaRepository.save(item);
    }

    public Optional<CustomerArea> findById(long id){
        return customerAreaRepository.findByOperation_User_UsernameAndId(mySessionInfo.getUsername(),id);
    }

    public List<CustomerArea> findAll(){
        return customerAreaRepository.findByOperation_User_Username(mySessionInfo.getUsername());
    }

    public Optional<CustomerArea> findByName(String name) {
        return customerAreaRepository.findByOperation_User_UsernameAndName(mySessionInfo.getUsername(),name);
    }

    public Optional<CustomerArea> findByCode(String code) {
        return customerAreaRepository.findByOperation_User_UsernameAndCode(mySessionInfo.getUsername(),code);
    }

    public Optional<CustomerArea> findByCode(String defaultUser,String code) {
        // Takes the username from the caller instead of the session, so it can read another
        // account's areas by code, e.g. a default account's.
        return customerAreaRepository.findByOperation_User_UsernameAndCode(defaultUser,code);
    }
}
