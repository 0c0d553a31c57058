/*
 * Writes a bill into the BillReport cache under its id: the method only returns its argument, so
 * the write comes from the @CachePut handling when another bean calls cacheItem. The method is
 * package-private, so only classes in this package, such as BillService, can call it.
 */
package com.selranix.shop.admin.service.bill;

import com.selranix.shop.domain.app.bill.Bill;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import org.springframework.cache.annotation.CachePut;
import org.springframework.stereotype.Service;

@Service
public class CacheBillService extends UserRepositoryService {

    @CachePut(value = "BillReport", key = "#bill.id")
    Bill cacheItem(Bill bill){
        return bill;
    }

    public CacheBillService(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }
}
