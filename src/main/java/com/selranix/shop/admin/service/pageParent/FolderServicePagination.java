/*
 * Reads and writes PageParent folders scoped to the session username: paged and full listing,
 * counting, lookup by id, and save and update that set the session user as owner. Every query
 * filters by mySessionInfo.getUsername(), so callers only get the current user's folders.
 */
package com.selranix.shop.admin.service.pageParent;

import com.selranix.shop.domain.app.folder.PageParent;
import com.selranix.shop.repository.pageparent.PageParentRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class FolderServicePagination extends UserRepositoryService {
    public FolderServicePagination(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }
    @Autowired
    PageParentRepository repository;
    /**
     * offset is a page index, not a row offset: PageRequest.of(2, 10) returns rows 20 to 29 of
     * this user's folders.
     */
    public List<PageParent> findAll(int offset,int limit){
        return repository.findAllByUser_Username(mySessionInfo.getUsername(), PageRequest.of(offset, limit));
    }
    public List<PageParent> findAll(){
        return repository.findAllByUser_Username(mySessionInfo.getUsername());
    }
    /**
     * Replaces any owner already set on the item with the current session user before saving.
     */
    public PageParent save(PageParent item){
        item.setUser(mySessionInfo.getCurrentUser());
        return repository.save(item);
    }

    public Optional<PageParent> findById(long id){
        return repository.findByIdAndUser_Username(id,mySessionInfo.getUsername());
    }
    public  long countRows(){
        return repository.countByUser_Username(mySessionInfo.getUsername());
    }
    /**
     * Saves only when the id already exists for this user, so an update cannot create a folder or
     * take over another user's folder; otherwise it returns without doing anything.
     */
    public void  update(PageParent item){
        if(!findById(item.getId()).isPresent()){
            return;
        }
        item.setUser(mySessionInfo.getCurrentUser());
        repository.save(item);
    }
}
