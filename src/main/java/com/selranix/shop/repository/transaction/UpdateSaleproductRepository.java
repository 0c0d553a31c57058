/*
 * Bulk updates that clear the order or product reference on sale products. They do this either for
 * one order or product id through JPQL, or for every sale product of a user id through native SQL
 * on the saleproduct table.
 */
package com.selranix.shop.repository.transaction;

import com.selranix.shop.domain.store.transaction.customers.Saleproduct;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface UpdateSaleproductRepository extends CrudRepository<Saleproduct, Long> {

    @Modifying
    @Transactional
    @Query("UPDATE Saleproduct p SET p.order = NULL WHERE p.order.id = :id")
    void removeOrder(@Param("id") long id);

    @Modifying
    @Transactional
    @Query(value = "UPDATE \tsaleproduct SET order_id = NULL WHERE user_id = :id", nativeQuery = true)
    void removeOrderOfUser(@Param("id") long id);

    @Modifying
    @Transactional
    @Query("UPDATE Saleproduct p SET p.product = NULL WHERE p.product.id = :id")
    void removeProduct(@Param("id") long id);
    
    
    @Modifying
    @Transactional
    @Query(value = "UPDATE \tsaleproduct SET product_id = NULL WHERE user_id = :id", nativeQuery = true)
    void removeProductOfUser(@Param("id") long id);

   

}
