/*
 * Lists the session user's shifts one page at a time, newest id first, and counts them so a caller
 * can work out the number of pages.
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
public class ShiftServicePagination extends UserRepositoryService {
    public ShiftServicePagination(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }
@Autowired
    ShiftRepository shiftepository;
    /**
     * offset is the page index: with 25 shifts, list(2, 10) returns the oldest five, still in
     * descending id order.
     */
    public List<Shift> list(int offset,int limit){
        return shiftepository.findByUser_UsernameOrderByIdDesc(mySessionInfo.getUsername(), PageRequest.of(offset, limit));
    }
    /**
     * The page count is countAll divided by limit, rounded up; 25 shifts with limit 10 gives 3
     * pages.
     */
    public  long countAll(){
        return shiftepository.countByUser_Username(mySessionInfo.getUsername());
    }
}
