/*
 * Runs a keyword search over the session user's pages, one page of results at a time. It also
 * counts the same search so a caller can work out how many result pages there are.
 */
package com.selranix.shop.admin.service.page;

import com.selranix.shop.domain.app.app.Page;
import com.selranix.shop.repository.page.PageRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class PageServiceSearchPagination extends UserRepositoryService {
    @Autowired
    PageRepository pageRepository;
    public PageServiceSearchPagination(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }

    public List<Page> findAll(String keyword, int offset, int limit) {
        // The keyword is passed before the username. offset is a page index, so offset 1 with
        // limit 20 asks for matches 21 to 40.
        return pageRepository.search(keyword, mySessionInfo.getUsername(), PageRequest.of(offset, limit));
    }

    public long countRows(String keyword) {
        return pageRepository.countSearch(keyword, mySessionInfo.getUsername());
    }
}
