/*
 * Lists the session user's curates in pages, filtered either by a keyword search or by the active
 * flag. Each filter has a count method that uses the same criteria as its listing.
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
public class CurateSearchServicePagination extends UserRepositoryService {
    @Autowired
    CurateRepository curateRepository;

    public CurateSearchServicePagination(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }

    public List<Curate> findAll(String keyword, int offset, int limit) {
        // The username comes before the keyword here, the reverse of the page repository's search.
        return curateRepository.search(mySessionInfo.getUsername(), keyword, PageRequest.of(offset, limit));
    }

    public List<Curate> findAll(int offset, int limit, boolean active) {
        return curateRepository.findByCustomer_User_UsernameAndActive(mySessionInfo.getUsername(), active, PageRequest.of(offset, limit));
    }

    /**
     * Pairs with findAll(offset, limit, active); the total for a keyword search comes from
     * countRows(String) instead.
     */
    public long countRows(boolean active) {
        return curateRepository.countByCustomer_User_UsernameAndActive(mySessionInfo.getUsername(), active);
    }

    public long countRows(String keyword) {
        return curateRepository.countSearch(mySessionInfo.getUsername(), keyword);
    }
}
