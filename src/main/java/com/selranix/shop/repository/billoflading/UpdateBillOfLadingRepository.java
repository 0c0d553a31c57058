/*
 * Bulk JPQL updates that detach bills of lading from a shipping unit or an order by setting that
 * reference to null, each run in its own transaction. Entities already loaded in the same
 * persistence context are not refreshed by these updates.
 */
package com.selranix.shop.repository.billoflading;

import com.selranix.shop.domain.store.transport.BillOfLading;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface UpdateBillOfLadingRepository extends CrudRepository<BillOfLading, Long> {

    @Modifying
    @Transactional
    @Query("UPDATE BillOfLading bol  SET bol.shippingunit = NULL WHERE bol.shippingunit.id = :id")
    void removeShippingUnit(@Param("id") long id);

    @Modifying
    @Transactional
    @Query("UPDATE BillOfLading bol  SET bol.order = NULL WHERE bol.order.id = :id")
    void removeOrder(@Param("id") long id);

    /**
     * Clears the order on every bill whose order id is positive, across all users; bills that
     * already have no order are left alone.
     */
    @Modifying
    @Transactional
    @Query("UPDATE BillOfLading bol  SET bol.order = NULL WHERE bol.order.id >0")
    void removeAllOrder();

}
