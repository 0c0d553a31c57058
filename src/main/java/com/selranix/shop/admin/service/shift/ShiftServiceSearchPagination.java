/*
 * Runs a keyword search over the session user's shifts one page at a time, with a matching count
 * for pagination.
 */
package com.selranix.shop.admin.service.shift;

import com.selranix.shop.domain.app.employee.Shift;
import com.selranix.shop.repository.shift.ShiftRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class ShiftServiceSearchPagination extends UserRepositoryService {
    public ShiftServiceSearchPagination(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }
@Autowired
    ShiftRepository shiftepository;
    /**
     * The username goes first and the keyword second in this repository call. offset is a page
     * index, so listSearch(k, 0, 10) returns the first ten matches.
     */
    public List<Shift> listSearch(String keyword, int offset, int limit){
        return shiftepository.search(mySessionInfo.getUsername(),keyword, PageRequest.of(offset, limit));
    }
    /**
     * Use the same keyword as listSearch so the count and the pages agree.
     */
    public  long countSearch(String keyword){
        return  shiftepository.countSearch(mySessionInfo.getUsername(),keyword);
    }
}
