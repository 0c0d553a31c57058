/*
 * Searches the session user's bills by a keyword matched against name or start date, or by exact
 * type, with paging and matching counts. An empty keyword short-circuits the keyword search to an
 * empty list and a zero count with no query. The type search has no such guard and queries
 * whatever keyword it gets.
 */
package com.selranix.shop.admin.service.bill;

import com.selranix.shop.domain.app.bill.Bill;
import com.selranix.shop.repository.bill.BillRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class BillServiceSearchPagination extends UserRepositoryService {

    @Autowired
    BillRepository billRepository;

    public BillServiceSearchPagination(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }

    // findByNameContainingIgnoreCaseOrStartDateContainingIgnoreCase
    public List<Bill> findAll(String keyword, int offset, int limit) {
        // keyword must be non-null, since equals is called on it.
        if(keyword.equals("")) return new ArrayList<>();
        // The keyword is passed twice, matched as a case-insensitive substring of the name or of
        // the start date.
        return billRepository.findByOperation_User_UsernameAndNameContainingIgnoreCaseOrStartdateContainingIgnoreCaseOrderByIdDesc(mySessionInfo.getUsername(), keyword, keyword, PageRequest.of(offset, limit));
    }

    // countByNameContainingIgnoreCaseOrStartDateContainingIgnoreCase
    public long countRows(String keyword) {
        if(keyword.equals("")) return 0L;
        return billRepository.countByOperation_User_UsernameAndNameContainingIgnoreCaseOrStartdateContainingIgnoreCase(mySessionInfo.getUsername(), keyword, keyword);
    }

    public List<Bill> findAllType(String keyword, int offset, int limit) {
        // Exact type match; offset is a page index, not a row offset.
        return billRepository.findByOperation_User_UsernameAndType(mySessionInfo.getUsername(), keyword, PageRequest.of(offset, limit));
    }

    public long countTypes(String keyword) {
        return billRepository.countByOperation_User_UsernameAndType(mySessionInfo.getUsername(), keyword);
    }
}
