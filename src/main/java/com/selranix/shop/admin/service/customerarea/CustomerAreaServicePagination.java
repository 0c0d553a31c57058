/*
 * Lists and counts the session user's customer areas. Results can be paged and filtered by
 * operation id, by start date or by the empty-location flag. Each find method has a matching count
 * so callers can size the pages.
 */
package com.selranix.shop.admin.service.customerarea;

import com.selranix.shop.domain.store.transaction.customers.CustomerArea;
import com.selranix.shop.repository.customerarea.CustomerAreaRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class CustomerAreaServicePagination extends UserRepositoryService {

    @Autowired
    CustomerAreaRepository customerAreaRepository;

    public CustomerAreaServicePagination(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }

    public long countRows(){
        return customerAreaRepository.countByOperation_User_Username(mySessionInfo.getUsername());
    }

    public List<CustomerArea> findAll(){
        return customerAreaRepository.findByOperation_User_Username(mySessionInfo.getUsername());
    }

    public List<CustomerArea> findAll(int offset, int limit){
        // offset is a zero-based page index given to PageRequest.of, not a row offset. Offset 1
        // with limit 20 returns items 20 to 39.
        return customerAreaRepository.findByOperation_User_Username(mySessionInfo.getUsername(),PageRequest.of(offset,limit));
    }

    public List<CustomerArea> findEmpty(){
        // This unpaged variant always asks for areas whose empty-location flag is true.
        return customerAreaRepository.findByOperation_User_UsernameAndEmptyLocation(mySessionInfo.getUsername(),true);
    }

    /**
     * PageRequest.of unboxes offset and limit, so a null for either throws a NullPointerException.
     * The same holds for every Integer-paged method here.
     */
    public List<CustomerArea> findAllByOperation(Long operation_id,Integer offset,Integer limit) {
        return customerAreaRepository.findByOperation_User_UsernameAndOperation_Id(mySessionInfo.getUsername(), operation_id,PageRequest.of(offset, limit));
    }

    public List<CustomerArea> findAllByStartDate(String startDate,Integer offset, Integer limit) {
        System.out.println("findStartDate "+startDate);
        // The startDate string goes to the repository query unchanged.
        return customerAreaRepository.findStartDate(mySessionInfo.getUsername(),startDate,PageRequest.of(offset,limit));
    }

    public List<CustomerArea> findEmpty(Integer emptyLocation, Integer offset, Integer limit) {
        // The flag is decoded as emptyLocation == 1. A value of 1 selects empty areas, and any
        // other number, such as 0 or 2, selects non-empty ones. A null Integer throws when it is
        // unboxed for the comparison.
        return customerAreaRepository.findByOperation_User_UsernameAndEmptyLocation(mySessionInfo.getUsername(), emptyLocation==1,PageRequest.of(offset,limit));
    }

    public long countByOperation(Long operation_id) {
        return customerAreaRepository.countByOperation_User_UsernameAndOperation_Id(mySessionInfo.getUsername(), operation_id);
    }

    public long countStartDate(String startDate) {
        return customerAreaRepository.countStartDate(mySessionInfo.getUsername(),startDate);
    }

    public long countEmpty(Integer emptyLocation) {
        // Uses the same 1-means-true decoding as findEmpty, so its count matches the pages that
        // method returns for the same value.
        return customerAreaRepository.countByOperation_User_UsernameAndEmptyLocation(mySessionInfo.getUsername(), emptyLocation==1);
    }
}
