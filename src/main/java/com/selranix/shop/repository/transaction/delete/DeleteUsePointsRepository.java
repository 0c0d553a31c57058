/*
 * Collects UsePoints ids for a set of customers, detaches the rows from their customer and
 * bulk-deletes them. getIds must come before removeCustomer, because afterwards the rows carry no
 * customer and getIds returns none of them.
 */
package com.selranix.shop.repository.transaction.delete;

import com.selranix.shop.domain.store.transaction.customers.UsePoints;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface DeleteUsePointsRepository extends
        CrudRepository<UsePoints, Long> {

    @Query("SELECT DISTINCT(i.id) FROM UsePoints i WHERE  i.customer.id IN :ids ")
    List<Long> getIds(@Param("ids") List<Long> ids);

    @Transactional
    @Modifying
    @Query("UPDATE UsePoints p SET p.customer = NULL  WHERE p.id IN :ids")
    void removeCustomer(@Param("ids") List<Long> ids);

    /**
     * Bulk JPQL delete: cascades and entity callbacks are skipped, and UsePoints objects already
     * loaded stay as they were.
     */
    @Transactional
    @Modifying
    @Query("DELETE FROM UsePoints p WHERE p.id IN :ids")
    void deleteIds(@Param("ids") List<Long> ids);

}
