/*
 * Lists the session user's bills newest first, one page at a time, and counts them for page
 * totals. Both queries scope bills by the username of the operation's owner.
 */
package com.selranix.shop.admin.service.bill;

import com.selranix.shop.domain.app.bill.Bill;
import com.selranix.shop.repository.bill.BillRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class BillServicePagination extends UserRepositoryService {

    @Autowired
    BillRepository billRepository;

    public BillServicePagination(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }

    public List<Bill> findAll(int offset, int limit) {
        // offset is a zero-based page index: offset 1 with limit 20 returns rows 20–39 in
        // descending id order.
        return billRepository.findByOperation_User_UsernameOrderByIdDesc(mySessionInfo.getUsername(), PageRequest.of(offset, limit));
    }

    public long countRows() {
        return billRepository.countByOperation_User_Username(mySessionInfo.getUsername());
    }
}
