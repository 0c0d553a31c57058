/*
 * Deletes the session user's curates by id, by a list of ids, or all at once. Each public method
 * checks RoleConstant.deleteRole once and returns quietly if it is refused. Every deletion first
 * clears the curate's customer and product links and saves it, then deletes the row.
 */
package com.selranix.shop.admin.service.page.curate;

import com.selranix.shop.domain.store.product.Curate;
import com.selranix.shop.repository.product.CurateRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import constant.RoleConstant;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class DeleteCurateService extends UserRepositoryService {

    @Autowired
    CurateRepository curateRepository;

    public DeleteCurateService(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }

    public void deleteId(long id) {
        if (RoleConstant.deleteRole(mySessionInfo.getRole()) == false) {
            return;
        }
        this.deleteIdCommon(id);
    }

    public void deleteIds(List<Long> ids) {
        // The role is checked once, before the loop, rather than once per id.
        if (RoleConstant.deleteRole(mySessionInfo.getRole()) == false) {
            return;
        }
        for (long id : ids) {
            this.deleteIdCommon(id);
        }
    }

    public void deleteAll() {
        if (RoleConstant.deleteRole(mySessionInfo.getRole()) == false) {
            return;
        }
        String username = mySessionInfo.getUsername();
        // Counting first lets an empty set return early, since PageRequest.of rejects a size of 0.
        long count = curateRepository.countByCustomer_User_Username(username);
        if (count <= 0) {
            return;
        }
        // Reads the whole set as one page sized to the count, capped at Integer.MAX_VALUE because
        // the size is an int; for 37 curates this is PageRequest.of(0, 37).
        List<Curate> curates = curateRepository.findByCustomer_User_Username(username,
                PageRequest.of(0, (int) Math.min(count, Integer.MAX_VALUE)));
        for (Curate c : curates) {
            c.setCustomer(null);
            c.setProduct(null);
            curateRepository.save(c);
            curateRepository.deleteById(c.getId());
        }
    }

    // unlink customer and product before deleting the curate
    protected void deleteIdCommon(long id) {
        // Does no role check itself, so callers must check first. An id not owned by the session
        // user gives empty and is skipped.
        Optional<Curate> op=curateRepository.findByCustomer_User_UsernameAndId(mySessionInfo.getUsername(),id);
        if(op.isPresent())
        {
            Curate c=op.get();
            c.setCustomer(null);
            c.setProduct(null);
            curateRepository.save(c);
            curateRepository.deleteById(id);
        }
    }
}
