/*
 * Returns whatever the findAllEmployeeId query yields for the session username, typed as
 * List<Object>. Callers must cast each element themselves.
 */
package com.selranix.shop.admin.service.user;

import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserTimekeepingService extends UserRepositoryService {

    @Autowired
    UserRepository repo;

    public UserTimekeepingService(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }


    public List<Object> findAllEmployeeId() {
        return repo.findAllEmployeeId(mySessionInfo.getUsername());
    }
}
