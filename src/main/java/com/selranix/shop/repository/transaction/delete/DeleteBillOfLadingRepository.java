/*
 * Finds, unlinks and bulk-deletes BillOfLading rows tied to given orders. getId turns order ids
 * into bill-of-lading ids, and removeRelation and deleteIds take those ids. getId must run first:
 * once removeRelation sets order_id to NULL, getId([5]) no longer returns the rows of order 5.
 */
package com.selranix.shop.repository.transaction.delete;

import com.selranix.shop.domain.store.transport.BillOfLading;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface DeleteBillOfLadingRepository
        extends CrudRepository<BillOfLading, Long>
{

    @Query("SELECT DISTINCT(i.id) FROM BillOfLading i WHERE  i.order.id IN :ids ")
    List<Long> getId(@Param("ids") List<Long> ids);

    /**
     * Native SQL names the bill_of_lading table and its columns directly, so they must match the
     * schema rather than the entity field names.
     */
    @Transactional
    @Modifying
    @Query(value = "UPDATE bill_of_lading p SET order_id = NULL, shippingunit_id = NULL WHERE p.id IN :ids",
            nativeQuery = true)
    void removeRelation(@Param("ids") List<Long> ids);

    @Transactional
    @Modifying
    @Query("DELETE FROM BillOfLading p WHERE p.id IN :ids")
    void deleteIds(@Param("ids") List<Long> ids);

}
