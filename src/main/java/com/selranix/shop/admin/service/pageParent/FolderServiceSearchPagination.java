/*
 * Runs a keyword search over the session user's PageParent folders and returns one page of results
 * along with the total match count used for pagination.
 */
package com.selranix.shop.admin.service.pageParent;

import com.selranix.shop.domain.app.folder.PageParent;
import com.selranix.shop.repository.pageparent.PageParentRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class FolderServiceSearchPagination extends UserRepositoryService {
    public FolderServiceSearchPagination(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }
    @Autowired
    PageParentRepository repository;
    /**
     * Here the keyword comes first and the username second. offset is a page index, so offset 1
     * with limit 20 returns matches 20 to 39.
     */
    public List<PageParent> findAll(String keyword,int offset,int limit){
        return repository.search(keyword,mySessionInfo.getUsername(), PageRequest.of(offset, limit));
    }

    /**
     * Call this with the same keyword as findAll so the page count matches the listed results.
     */
    public  long countRows(String keyword){
        return repository.countSearch(keyword,mySessionInfo.getUsername());
    }

}
