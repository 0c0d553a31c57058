/*
 * Pages and counts users matching a phone value. findAll returns one page and countRows the total
 * behind it, so both need the same phone for page counts to line up. Neither call passes the
 * session username.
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
public class UserServiceSearchPagination extends UserRepositoryService {

    @Autowired
    AdminUserRepository adminUserRepository;


    public UserServiceSearchPagination(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }

    /**
     * PageRequest.of(offset, limit) treats offset as a page number, so offset 0 with limit 25
     * gives the first 25 matches.
     */
    public List<User> findAll(String phone, int offset, int limit) {
        return adminUserRepository.findByPhone(phone, PageRequest.of(offset, limit));
    }


    public long countRows(String phone) {
        return adminUserRepository.countByPhone(phone);
    }
}
