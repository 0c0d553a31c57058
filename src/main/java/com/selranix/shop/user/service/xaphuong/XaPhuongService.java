/*
 * Persists and looks up XaPhuong entities through XaPhuongRepository, optionally stamping each
 * saved item with a user taken from the session or passed in by the caller.
 */
package com.selranix.shop.user.service.xaphuong;

import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class XaPhuongService extends UserRepositoryService {
    @Autowired
    XaPhuongRepository xaphuongRepository;

    public XaPhuongService(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }

    /**
     * Without a session user, the item keeps whatever user it already had.
     */
    public XaPhuong save(XaPhuong item) {
        if (mySessionInfo.getCurrentUser() != null)
            item.setUser(mySessionInfo.getCurrentUser());
        return xaphuongRepository.save(item);
    }
    public XaPhuong findById(long id) {
        // Optional.get() throws NoSuchElementException when no row has this id.
        return xaphuongRepository.findById(id).get();
    }

    public XaPhuong findById(long id, User user) {
        // Matches on the user's username rather than on the user's id; null comes back if nothing
        // matches.
        return xaphuongRepository.findByUser_UsernameAndId(user.getUsername(), id);
    }

    public XaPhuong save(XaPhuong item, User user) {
        item.setUser(user);
        return xaphuongRepository.save(item);
    }
    public XaPhuong saveNoUser(XaPhuong item) {
        return xaphuongRepository.save(item);
    }

    public List<XaPhuong> saveAll(List<XaPhuong> items) {
        // saveAll returns an Iterable, hence the cast to List.
        return (List<XaPhuong>) xaphuongRepository.saveAll(items);
    }
}
