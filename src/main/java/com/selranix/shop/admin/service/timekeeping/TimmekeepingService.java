/*
 * Basic timekeeping persistence for the session user. The lookup, count and paged listing all
 * filter by the session username, so they only reach records of employees under that user.
 * countByEmployeeId and findAll take the same employee id and together drive paging of one
 * employee's records.
 */
package com.selranix.shop.admin.service.timekeeping;

import com.selranix.shop.domain.app.employee.Timekeeping;
import com.selranix.shop.repository.timekeeping.TimekeepingRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class TimmekeepingService extends UserRepositoryService {

    @Autowired
    TimekeepingRepository timekeepingRepository;


    public TimmekeepingService(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }


    /**
     * Passes the entity straight to the repository, which inserts or updates it depending on its
     * id.
     */
    public void save(Timekeeping timekeeping) {
        timekeepingRepository.save(timekeeping);
    }

    public Optional<Timekeeping> findById(long id) {
        return timekeepingRepository.findByEmployee_Operation_User_UsernameAndId(mySessionInfo.getUsername(), id);
    }


    public long countByEmployeeId(long id) {
        return timekeepingRepository.countByEmployee_Operation_User_UsernameAndEmployee_Id(mySessionInfo.getUsername(), id);
    }

    /**
     * offset is a page number for PageRequest, so offset 1 with limit 20 returns the 21st to 40th
     * records.
     */
    public List<Timekeeping> findAll(long id, int offset, int limit) {
        return timekeepingRepository.findOfEmployee( mySessionInfo.getUsername(), id, PageRequest.of(offset, limit));
    }
}
