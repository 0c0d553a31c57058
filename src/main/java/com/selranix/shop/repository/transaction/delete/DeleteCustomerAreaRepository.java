/*
 * Collects the CustomerArea ids that belong to one operation, detaches those areas from it and
 * bulk-deletes them. getIds must come before removeRelation: that update nulls the operation the
 * lookup filters on, so afterwards getIds(3) finds none of operation 3's former areas.
 */
package com.selranix.shop.repository.transaction.delete;

import com.selranix.shop.domain.store.transaction.customers.CustomerArea;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface DeleteCustomerAreaRepository
        extends CrudRepository<CustomerArea, Long>{

    @Query("SELECT DISTINCT(e.id) FROM CustomerArea e  WHERE e.operation.id = :id ")
    List<Long> getIds(@Param("id") Long id);

    @Transactional
    @Modifying
    @Query("UPDATE CustomerArea p SET  p.operation = NULL WHERE p.id IN :ids")
    void removeRelation(@Param("ids") List<Long> ids);

    @Transactional
    @Modifying
    @Query("DELETE FROM CustomerArea p WHERE p.id IN :ids")
    void deleteIds(@Param("ids") List<Long> ids);

}
