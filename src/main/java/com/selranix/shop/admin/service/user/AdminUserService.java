/*
 * Exposes the user that MySessionInfo reports as logged in to admin-side code. It adds no checks
 * or lookups of its own.
 */
package com.selranix.shop.admin.service.user;

import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import org.springframework.stereotype.Service;

@Service
public class AdminUserService extends UserRepositoryService {

    public AdminUserService(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }


    public User logedinUser() {
        return mySessionInfo.getCurrentUser();
    }
}
