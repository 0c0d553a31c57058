/*
 * Deletes the session user's customer areas by id, by a list of ids, or all at once. It returns
 * silently when the session role lacks delete permission. Each area is detached from its operation
 * and saved before it is deleted by id.
 */
package com.selranix.shop.admin.service.customerarea;

import com.selranix.shop.domain.store.transaction.customers.CustomerArea;
import com.selranix.shop.repository.customerarea.CustomerAreaRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import constant.RoleConstant;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeleteCustomerAreaService extends UserRepositoryService {

    @Autowired
    CustomerAreaRepository customerAreaRepository;

    public DeleteCustomerAreaService(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }

    public void deleteId(long id) {
        deleteIdCommon(id);
    }

    public void deleteIds(List<Long> ids) {

        // Each id is checked and looked up on its own. Unknown ids, and ids belonging to other
        // users, are skipped while the others are still deleted.
        for (long id : ids) {
            deleteIdCommon(id);
        }
    }

    /**
     * This method is public, so it can be called directly, but it still applies the role check and
     * the session-user lookup.
     */
    public void deleteIdCommon(long id){

        if(!RoleConstant.deleteRole(mySessionInfo.getRole())){
            return;
        }

        Optional<CustomerArea> op = customerAreaRepository.findByOperation_User_UsernameAndId(mySessionInfo.getUsername(),id);
        if (op.isPresent()) {
            CustomerArea c = op.get();
            // Once the operation link is cleared and saved, the username-scoped queries, which go
            // through operation, no longer match this area, even if deleteById then fails.
            c.setOperation(null);
            customerAreaRepository.save(c);
            customerAreaRepository.deleteById(c.getId());
        }
    }

    public void deleteAll() {

        if(!RoleConstant.deleteRole(mySessionInfo.getRole())){
            return;
        }

        // The whole list is loaded first, and then each area costs one save and one delete.
        List<CustomerArea> list = customerAreaRepository.findByOperation_User_Username(mySessionInfo.getUsername());

        for(CustomerArea c : list){
            c.setOperation(null);
            customerAreaRepository.save(c);
            customerAreaRepository.deleteById(c.getId());
        }
    }

}
