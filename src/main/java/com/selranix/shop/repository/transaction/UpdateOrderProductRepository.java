/*
 * Bulk updates that clear the customer reference on orders. The overloaded removeCustomer clears
 * it for one customer id, or for all of a user's orders by username; removeCustomerOfUser does the
 * same by user id in native SQL. None of them load entities or refresh managed ones.
 */
package com.selranix.shop.repository.transaction;

import com.selranix.shop.domain.store.order.OrderProduct;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface UpdateOrderProductRepository extends CrudRepository<OrderProduct, Long> {
    @Modifying
    @Transactional
    @Query("UPDATE OrderProduct op SET op.customer = NULL WHERE op.customer.id = :id")
    void removeCustomer(@Param("id") long id);

    @Modifying
    @Transactional
    @Query(value = "UPDATE order_product  SET customer_id = NULL WHERE user_id = :id", nativeQuery = true)
    void removeCustomerOfUser(@Param("id") long id);

    @Modifying
    @Transactional
    @Query(value = "UPDATE OrderProduct op  SET op.customer = NULL WHERE op.operation.user.username = :username")
    void removeCustomer(@Param("username") String username);

}
