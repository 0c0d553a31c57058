/*
 * Reads point entries tied to a customer's orders and counts only orders whose status equals the
 * fixed literal in each query. List queries return pages newest first, optionally filtered by the
 * use_point flag, and the sum queries total the points over the same sets.
 */
package com.selranix.shop.repository.customer;

import com.selranix.shop.domain.store.transaction.customers.CustomerPoints;

import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface CustomerPointsRepository extends CrudRepository<CustomerPoints, Long> {

    @Query("SELECT DISTINCT( p) FROM CustomerPoints p WHERE  p.order.status= 'Kết thúc' AND p.order.customer.id = :id  ORDER BY p.id DESC")
    List<CustomerPoints> earnPoints(@Param("id") long id, Pageable pageable);

    @Query("SELECT DISTINCT( p) FROM CustomerPoints p WHERE  p.order.status= 'Kết thúc' AND p.order.customer.id = :id  AND p.use_point=1 ORDER BY p.id DESC")
    List<CustomerPoints> usedPoints(@Param("id") long id, Pageable pageable);

    @Query("SELECT DISTINCT( p) FROM CustomerPoints p WHERE  p.order.status= 'Kết thúc' AND p.order.customer.id = :id  AND p.use_point=0 ORDER BY p.id DESC")
    List<CustomerPoints> unUsedPoints(@Param("id") long id, Pageable pageable);

    /**
     * SUM over no matching rows yields null rather than zero, which is why the result is a Double
     * wrapper, so callers must handle null for a customer with no qualifying orders. Example:
     * given entries of 10 and 5 points, both on qualifying orders, where only the second has
     * use_point 1, countTotal gives 15, countUsed 5 and countUnused 10.
     */
    @Query("SELECT SUM(p.points) FROM CustomerPoints p WHERE  p.order.status= 'Kết thúc' AND p.order.customer.id = :id ")
    Double countTotal(@Param("id") long id);

    @Query("SELECT SUM(p.points) FROM CustomerPoints p WHERE  p.order.status= 'Kết thúc' AND p.order.customer.id = :id  AND p.use_point=1")
    Double countUsed(@Param("id") long id);

    @Query("SELECT SUM(p.points) FROM CustomerPoints p WHERE  p.order.status= 'Kết thúc' AND p.order.customer.id = :id  AND p.use_point=0")
    Double countUnused(@Param("id") long id);

    @Query("SELECT SUM(p.points) FROM CustomerPoints p WHERE  p.order.status= 'Kết thúc' AND p.order.customer.id = :id ")
    Double countFinish(long id);

}
