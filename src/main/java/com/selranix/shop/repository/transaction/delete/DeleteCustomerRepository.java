/*
 * Finds customers through their orders, detaches them from their user and bulk-deletes them.
 * removeUser has a list overload and a single-id overload, and both run the same native update on
 * user_id.
 */
package com.selranix.shop.repository.transaction.delete;

import com.selranix.shop.domain.store.transaction.customers.Customer;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface DeleteCustomerRepository
        extends CrudRepository<Customer, Long> {

    /**
     * The inner join drops customers with no order in ids. DISTINCT returns a customer once even
     * when two of its orders, say 4 and 9, are both listed.
     */
    @Query("SELECT DISTINCT(i.id) FROM Customer i INNER JOIN i.orders ordere WHERE  ordere.id IN :ids ")
    List<Long> getIds(@Param("ids") List<Long> ids);

    @Transactional
    @Modifying
    @Query("DELETE FROM Customer p WHERE p.id IN :ids")
    void deleteIds(@Param("ids") List<Long> ids);

    @Transactional
    @Modifying
    @Query(value = "UPDATE customer SET user_id = NULL  WHERE id IN :ids",
    nativeQuery = true)
    void removeUser(@Param("ids") List<Long> ids);

    @Transactional
    @Modifying
    @Query(value = "UPDATE customer SET user_id = NULL  WHERE id = :id",
            nativeQuery = true)
    void removeUser(@Param("id") Long id);

}
