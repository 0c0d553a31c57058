/*
 * Reads and saves pages for the session user held by the base class. Reads filter by username,
 * taken from the session or from a passed User. save stamps the owner before persisting, while
 * update persists the page exactly as given.
 */
package com.selranix.shop.admin.service.page;

import com.selranix.shop.domain.app.app.Page;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.repository.page.PageRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PageService extends UserRepositoryService {
    @Autowired
    PageRepository pageRepository;

    public PageService(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }

    public List<Page> findAll() {
        return pageRepository.findByUser_Username(mySessionInfo.getUsername());
    }

    public Page update(Page item) {
        return pageRepository.save(item);
    }

    public Page save(Page item) {
        // With no current user in the session, the item keeps whatever user it already had.
        if (mySessionInfo.getCurrentUser() != null) {
            item.setUser(mySessionInfo.getCurrentUser());
        }
        return pageRepository.save(item);
    }

    /**
     * For callers that supply the owner themselves; the item's existing user is overwritten.
     */
    public Page save(Page item, User user) {
        item.setUser(user);
        return pageRepository.save(item);
    }

    public Optional<Page> findById(long id) {
        return pageRepository.findByUser_UsernameAndId(mySessionInfo.getUsername(), id);
    }

    public Optional<Page> findById(long id, User user) {
        return pageRepository.findByUser_UsernameAndId(user.getUsername(), id);
    }
}
