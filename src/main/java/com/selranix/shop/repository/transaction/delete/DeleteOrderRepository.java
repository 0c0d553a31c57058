/*
 * Gathers OrderProduct ids by operation or by customer, clears those links with native updates and
 * bulk-deletes the orders. Each lookup must run before the update that nulls its column: after
 * removeCustomer, getIdsFromCustomer(List.of(8L)) no longer finds customer 8's orders. The native
 * updates name order_product and its columns directly, so they follow the schema rather than the
 * mapping.
 */
package com.selranix.shop.repository.transaction.delete;

import com.selranix.shop.domain.store.order.OrderProduct;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface DeleteOrderRepository extends CrudRepository<OrderProduct, Long> {

    @Query("SELECT DISTINCT(i.id) FROM OrderProduct i WHERE i.operation.id = :id ")
    List<Long> getIds(@Param("id") long id);

    @Query("SELECT DISTINCT(i.id) FROM OrderProduct i WHERE i.customer.id IN :id ")
    List<Long> getIdsFromCustomer(@Param("id") Long id);

    /**
     * List form of the customer lookup: getIdsFromCustomer(List.of(1L, 2L)) returns the orders of
     * both customers, each id once.
     */
    @Query("SELECT DISTINCT(i.id) FROM OrderProduct i WHERE i.customer.id IN :ids ")
    List<Long> getIdsFromCustomer(@Param("ids") List<Long> ids);

    @Transactional
    @Modifying
    @Query(value = "UPDATE order_product  SET operation_id = NULL WHERE id IN :ids",
        nativeQuery = true)
    void removeOperaion(@Param("ids") List<Long> ids);

    @Transactional
    @Modifying
    @Query(value = "UPDATE order_product SET customer_id  =NULL WHERE id IN  :ids",
         nativeQuery = true)
    void removeCustomer(@Param("ids") List<Long> ids);

    @Transactional
    @Modifying
    @Query("DELETE FROM OrderProduct p WHERE p.id IN :ids")
    void deleteIds(@Param("ids") List<Long> ids);

}
