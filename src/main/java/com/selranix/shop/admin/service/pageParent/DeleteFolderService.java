/*
 * Deletes PageParent folders owned by the session user, either by one id, by a list of ids or all
 * at once, and each path goes through deleteIdCommon. Before a folder row is removed, every Page
 * in it is detached and saved with no parent, and the folder's user link is cleared and saved, so
 * the delete leaves the pages and the user in place. Every path checks RoleConstant.deleteRole for
 * the session role and does nothing when that check fails.
 */
package com.selranix.shop.admin.service.pageParent;

import com.selranix.shop.domain.app.app.Page;
import com.selranix.shop.domain.app.folder.PageParent;
import com.selranix.shop.repository.page.PageRepository;
import com.selranix.shop.repository.pageparent.PageParentRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import constant.RoleConstant;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeleteFolderService extends UserRepositoryService {

    public DeleteFolderService(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }
    @Autowired
    PageParentRepository repository;
    @Autowired
    PageRepository pageRepository;
    public void deleteId(long id){
        deleteIdCommon(id);
    }
    /**
     * Each id is checked and looked up on its own; ids the session user does not own are skipped
     * without error.
     */
    public void deleteIds(List<Long> ids){
        for (Long id:ids){
            deleteIdCommon(id);
        }
    }

    /**
     * The role is checked here once and again for each folder inside deleteIdCommon.
     */
    public void deleteAll(){
        if(!RoleConstant.deleteRole(mySessionInfo.getRole())){
            return;
        }
        for(PageParent item:repository.findAllByUser_Username(mySessionInfo.getUsername())){
            deleteIdCommon(item.getId());
        }
    }
    public void deleteIdCommon(long id){
        if(!RoleConstant.deleteRole(mySessionInfo.getRole())){
            return;
        }
        // Looking up by id and username together means a folder owned by another user is not
        // found, so nothing is deleted.
        Optional<PageParent> p=repository.findByIdAndUser_Username(id,mySessionInfo.getUsername());
        if(p.isPresent()){
            PageParent pageParent=p.get();
            System.out.println("see "+pageParent.getName());
            // An exception while detaching pages is caught and ignored, so the folder is still
            // unlinked from its user and deleted even if some pages kept their parent.
            try {
                for(Page item:pageParent.getPages()){
                    item.setPageParent(null);
                    pageRepository.save(item);
                }
            }catch (Exception ex){

            }
            // The user link is cleared and saved before deleteById, so the folder row no longer
            // references the user when it is deleted.
            pageParent.setUser(null);
            repository.save(pageParent);
            System.out.println("deleteById "+pageParent.getId());
            repository.deleteById(pageParent.getId());
        }
    }
}
