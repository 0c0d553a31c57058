/*
 * Lists users carrying the role string "ROLE_TIMEKEEPING", found by a custom UserRepository query
 * scoped to the session username. The role name is hard-coded here, so it must match the stored
 * role text exactly.
 */
package com.selranix.shop.admin.service.timekeeping;

import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ManagerTimekeepingService extends UserRepositoryService {

    @Autowired
    UserRepository repo;

    public ManagerTimekeepingService(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }

    public List<User> list() {
        return repo.findUserRole(mySessionInfo.getUsername(), "ROLE_TIMEKEEPING");
    }
}
