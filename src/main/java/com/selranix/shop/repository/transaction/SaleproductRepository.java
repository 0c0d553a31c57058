/*
 * Spring Data repository for Saleproduct rows, which are filtered mainly by owning username, a
 * status string and suffix matches on date strings. Two queries use JPQL constructor expressions
 * to return lightweight Saleproduct objects for finished sales with a positive quantity. Other
 * methods go through a sale product's order to reach its operation or customer. A few lookups, by
 * product or by operation, are not limited to a user.
 */
package com.selranix.shop.repository.transaction;

import com.selranix.shop.domain.store.transaction.customers.Saleproduct;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface SaleproductRepository extends CrudRepository<Saleproduct, Long> {
    Optional<Saleproduct> findByIdAndUser_Username(long id, String username);

    /**
     * Results come back as a Set, so rows that are equal under Saleproduct's equals collapse into
     * one.
     */
    Set<Saleproduct> findByProduct_IdAndStatus(long productId, String status);

    /**
     * Constructor expression: builds new, unmanaged Saleproduct objects holding only the six
     * selected fields, so a matching constructor must exist, and changes to these objects are not
     * saved.
     */
    @Query("SELECT new  com.selranix.shop.domain.store.transaction.customers.Saleproduct(s.startdate,s.qualtity,s.sole_price,s.product,s.freeShip,s.shipping_price) "
            + "FROM Saleproduct s WHERE s.qualtity >0 AND s.status= 'Kết thúc' AND s.user.username= :username")
    List<Saleproduct> findSoldproduct(@Param(value = "username") String username);

    /**
     * Same as findSoldproduct but with five fields and no startdate, and createdate must end with
     * time.
     */
    @Query("SELECT new  com.selranix.shop.domain.store.transaction.customers.Saleproduct(s.qualtity,s.sole_price,s.product,s.freeShip,s.shipping_price) "
            + "FROM Saleproduct s WHERE s.qualtity >0 AND s.status= 'Kết thúc' AND s.createdate LIKE %:time AND s.user.username= :username")
    List<Saleproduct> findSoldproductInTime(@Param(value = "username") String username, @Param(value = "time") String time);

    List<Saleproduct> findByUser_UsernameAndStatusAndStartdateEndsWith(String username, String status, String month_year);

    List<Saleproduct> findByUser_UsernameAndOrder_Operation_IdAndStatusAndStartdateEndsWith(String username,
            long id, String status, String month_year);

    List<Saleproduct> findByUser_UsernameAndProduct_IdAndStatusAndReport(String username,
            long productid, String status, boolean report);

    /**
     * Going through s.order.operation is an inner join, so sale products without an order are left
     * out; year is a suffix match on startdate.
     */
    @Query("SELECT DISTINCT(s) FROM Saleproduct s WHERE  s.user.username= :username  AND s.status = :status AND s.startdate LIKE %:year  AND s.order.operation.id = :operation_id")
    List<Saleproduct> findByYearAndStatusOfOpearation(@Param(value = "username") String username,
            @Param(value = "status") String status, @Param(value = "year") String year, @Param(value = "operation_id") long id);

    /**
     * Returns a count, not rows: the finished sale products of this product in orders of this
     * customer, where the customer's user has the username.
     */
    @Query("SELECT COUNT(c) FROM Saleproduct c WHERE c.order.customer.id = :cutomerid AND c.product.id = :productid AND c.order.customer.user.username= :username AND c.status ='Kết thúc'")
    long findBoudghtProduct(@Param(value = "username") String username,
            @Param(value = "cutomerid") long customerId, @Param(value = "productid") long prodctId);


    /**
     * Not limited to a username.
     */
    List<Saleproduct> findByOrder_Operation_IdAndStatus(Long operationId, String status);
}
