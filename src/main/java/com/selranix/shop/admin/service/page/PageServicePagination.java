/*
 * Pages through the session user's pages, newest id first, either all of them or only the children
 * of one parent page. Each listing has a count method that uses the same filter, so page totals
 * match the listings.
 */
package com.selranix.shop.admin.service.page;

import com.selranix.shop.domain.app.app.Page;
import com.selranix.shop.repository.page.PageRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class PageServicePagination extends UserRepositoryService {
    @Autowired
    PageRepository pageRepository;
    public PageServicePagination(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }

    /**
     * offset is a page index, not a row offset: offset 2 with limit 10 returns rows 20 to 29 of
     * the id-descending list. Spring's PageRequest.of rejects a negative index or a limit below 1.
     */
    public List<Page> findAll(int offset, int limit) {
        return pageRepository.findByUser_UsernameOrderByIdDesc(
                mySessionInfo.getUsername(), PageRequest.of(offset, limit));
    }

    public Page save(Page item) {
        if (mySessionInfo.getCurrentUser() != null) {
            item.setUser(mySessionInfo.getCurrentUser());
        }
        return pageRepository.save(item);
    }

    public Optional<Page> findById(long id) {
        return pageRepository.findByUser_UsernameAndId(mySessionInfo.getUsername(), id);
    }

    public long countRows() {
        return pageRepository.countByUser_Username(mySessionInfo.getUsername());
    }

    /**
     * PageRequest.of unboxes these Integer arguments, so a null offset or limit throws.
     */
    public List<Page> findAllFolders(long id, Integer offset, Integer limit){
        return pageRepository.findByUser_UsernameAndPageParent_IdOrderByIdDesc(mySessionInfo.getUsername(), id, PageRequest.of(offset, limit));
    }

    /**
     * Counts the same parent-scoped set that findAllFolders pages through.
     */
    public long countFolderRows(long id){
        return pageRepository.countByUser_UsernameAndPageParent_Id(mySessionInfo.getUsername(), id);
    }
}
