/*
 * Deletes a single purchase line after a role check. It first cuts the line loose from its import
 * batch and product and saves that detached state, then deletes the saved instance.
 */
package com.selranix.shop.user.service.buyproduct;

import com.selranix.shop.domain.store.transaction.supplier.Buyproduct;
import com.selranix.shop.repository.transaction.BuyProductRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import constant.RoleConstant;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeleteBuyProductService extends UserRepositoryService {
    @Autowired
    BuyProductRepository buyProductRepository;

    public DeleteBuyProductService(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }

    /**
     * Callers without the delete role get a silent return, and nothing signals that no deletion
     * happened.
     */
    public void delete(Buyproduct b) {
        if (!RoleConstant.deleteRole(mySessionInfo.getRole()))
            return;
        // detach relations before deleting; the batch's cascading set would save the line again
        if (b.getImportgoods() != null)
            b.getImportgoods().getBuyproduct().remove(b);
        b.setImportgoods(null);
        b.setProduct(null);
        // Reassigned because save returns the persisted instance, which may differ from the
        // argument, and that instance is the one deleted.
        b = buyProductRepository.save(b);
        buyProductRepository.delete(b);
    }

    public BuyProductRepository getBuyProductRepository() {
        return buyProductRepository;
    }
}
