/*
 * Collects CustomerPoints ids for a set of orders, clears their order link and bulk-deletes them.
 * The lookup has to come before removeRelation, which sets order to NULL and so drops the rows
 * from what getIds matches.
 */
package com.selranix.shop.repository.transaction.delete;

import com.selranix.shop.domain.store.transaction.customers.CustomerPoints;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface DeleteCustomerPointsRepository extends
        CrudRepository<CustomerPoints, Long> {

    @Query("SELECT DISTINCT(i.id) FROM CustomerPoints i WHERE  i.order.id IN :ids ")
    List<Long> getIds(@Param("ids") List<Long> ids);

    @Transactional
    @Modifying
    @Query("UPDATE CustomerPoints p SET p.order = NULL WHERE p.id IN :ids")
    void removeRelation(@Param("ids") List<Long> ids);

    /**
     * Bulk JPQL delete: entity cascades and lifecycle callbacks do not run, and CustomerPoints
     * objects already loaded stay as they were.
     */
    @Transactional
    @Modifying
    @Query("DELETE FROM CustomerPoints p WHERE p.id IN :ids")
    void deleteIds(@Param("ids") List<Long> ids);

}
