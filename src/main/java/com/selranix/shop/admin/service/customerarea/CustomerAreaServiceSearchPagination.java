/*
 * Searches the session user's customer areas by keyword. findAll returns one page of matches and
 * countRows returns the total for the same keyword, both scoped to the session username.
 */
package com.selranix.shop.admin.service.customerarea;

import com.selranix.shop.domain.store.transaction.customers.CustomerArea;
import com.selranix.shop.repository.customerarea.CustomerAreaRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class CustomerAreaServiceSearchPagination extends UserRepositoryService {

    @Autowired
    CustomerAreaRepository customerAreaRepository;

    public CustomerAreaServiceSearchPagination(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }

    public List<CustomerArea> findAll(String keyword,Integer offset, Integer limit) {
        // The username comes before the keyword here. offset is a zero-based page index, so offset
        // 0 with limit 15 gives the first 15 matches. A null offset or limit throws on unboxing.
        return customerAreaRepository.searchAll(mySessionInfo.getUsername(), keyword,PageRequest.of(offset,limit));
    }

    public long countRows(String keyword) {
        return customerAreaRepository.countSearch(mySessionInfo.getUsername(), keyword);
    }
}
