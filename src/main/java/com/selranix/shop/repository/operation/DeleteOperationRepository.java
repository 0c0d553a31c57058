/*
 * Repository that maps customer ids to the ids of the Operations that reference them through order
 * items.
 */
package com.selranix.shop.repository.operation;

import com.selranix.shop.domain.store.money.operation.Operation;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface DeleteOperationRepository extends CrudRepository<Operation, Long>{

    /**
     * The join yields one row per matching order item, so DISTINCT keeps each operation id only
     * once.
     */
    @Query("SELECT DISTINCT(o.id) FROM Operation o INNER JOIN o.orders item WHERE item.customer.id IN :ids")
    List<Long> getIdsWithCustomer(@Param("ids") List<Long> ids);

}
