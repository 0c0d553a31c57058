/*
 * Collects Saleproduct ids for a set of orders, clears product and order on those rows and
 * bulk-deletes them. getIds filters on order, so it has to run before removeRelation nulls that
 * link.
 */
package com.selranix.shop.repository.transaction.delete;

import com.selranix.shop.domain.store.transaction.customers.Saleproduct;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface DeleteSaleproductRepository
        extends CrudRepository<Saleproduct, Long> {

    @Query("SELECT DISTINCT(i.id) FROM Saleproduct i WHERE i.order.id IN :ids ")
    List<Long> getIds(@Param("ids") List<Long> ids);

    @Transactional
    @Modifying
    @Query("UPDATE Saleproduct p SET p.product = NULL, p.order = NULL WHERE p.id IN :ids")
    void removeRelation(@Param("ids") List<Long> ids);

    /**
     * Bulk delete: no cascades or entity callbacks run, and loaded Saleproduct objects are left
     * unchanged.
     */
    @Transactional
    @Modifying
    @Query("DELETE FROM Saleproduct p WHERE p.id IN :ids")
    void deleteIds(@Param("ids") List<Long> ids);

}
