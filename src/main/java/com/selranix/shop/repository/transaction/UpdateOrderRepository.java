/*
 * A single native SQL update that unlinks an employee from every order of every user by setting
 * employee_id to NULL. It works on table and column names and skips the persistence context.
 */
package com.selranix.shop.repository.transaction;

import com.selranix.shop.domain.store.order.OrderProduct;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface UpdateOrderRepository extends CrudRepository<OrderProduct, Long> {
    @Modifying
    @Transactional
    @Query(value = "UPDATE order_product SET employee_id = NULL WHERE employee_id = :id", nativeQuery = true)
    void updateEmployee(@Param(value = "id") long id);
}
