/*
 * Pages through the session user's curates, either all of them or only those with a given active
 * flag.
 */
package com.selranix.shop.admin.service.page.curate;

import com.selranix.shop.domain.store.product.Curate;
import com.selranix.shop.repository.product.CurateRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class CurateServicePagination extends UserRepositoryService {
    @Autowired
    CurateRepository curateRepository;

    public CurateServicePagination(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }
    /**
     * Returns active and inactive curates alike; countRows gives the matching total. offset is a
     * page index, so offset 0 with limit 15 returns the first 15.
     */
    public List<Curate> findAll( int offset, int limit) {
        return curateRepository.findByCustomer_User_Username(mySessionInfo.getUsername(),PageRequest.of(offset, limit));
    }

    /**
     * No count here matches this filter; CurateSearchServicePagination.countRows(boolean) does.
     */
    public List<Curate> findAll(int offset, int limit, boolean active) {
        return curateRepository.findByCustomer_User_UsernameAndActive(mySessionInfo.getUsername(), active, PageRequest.of(offset, limit));
    }

    public long countRows() {
        return curateRepository.countByCustomer_User_Username(mySessionInfo.getUsername());
    }
}
