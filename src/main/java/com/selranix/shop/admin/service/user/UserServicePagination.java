/*
 * Pages through users with a given role name and counts them for an admin listing. countRows gives
 * the total that paginates findAll. Neither call passes the session username.
 */
package com.selranix.shop.admin.service.user;

import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.repository.user.AdminUserRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class UserServicePagination extends UserRepositoryService {

    @Autowired
    AdminUserRepository adminUserRepository;


    public UserServicePagination(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }

    /**
     * offset is a page index: with limit 10, offset 3 returns rows 30 to 39, counting from 0.
     */
    public List<User> findAll(String userRole, int offset, int limit) {
        return adminUserRepository.findByRoleName(userRole, PageRequest.of(offset, limit));
    }

    public long countRows(String userRole) {
        return adminUserRepository.countByRoleName(userRole);
    }
}
