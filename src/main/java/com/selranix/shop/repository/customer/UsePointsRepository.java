/*
 * Handles records of customers spending points, queried by customer id: a status-filtered sum of
 * spent points, newest-first pages, keyword search over content, description and note, and unpaged
 * lists.
 */
package com.selranix.shop.repository.customer;

import com.selranix.shop.domain.store.transaction.customers.UsePoints;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface UsePointsRepository extends CrudRepository<UsePoints, Long> {

    /**
     * Sums only records whose status equals the fixed literal; with no such record the result is
     * null, not zero.
     */
    @Query("SELECT SUM(p.points) FROM UsePoints p WHERE  p.status= 'Kết thúc' AND p.customer.id = :id ")
    Double countUsed(@Param("id") long id);

    List<UsePoints> findByCustomer_IdOrderByIdDesc(long customerId, Pageable pageRequest);

    long countByCustomer_Id(long customerId);

    /**
     * countSearch repeats this filter for paging, and searchAll returns the same rows unpaged.
     * Parameters bind by name, so the swapped argument order in searchAll does not change the
     * query.
     */
    @Query("SELECT p FROM UsePoints p WHERE( p.content LIKE %:keyword% OR p.description LIKE %:keyword%  OR p.note LIKE %:keyword% )  AND p.customer.id = :id  ORDER BY p.id DESC")
    List<UsePoints> search(@Param("keyword") String keyword, @Param("id") long customerId, Pageable pageRequest);

    @Query("SELECT COUNT(p) FROM UsePoints p WHERE(p.content LIKE %:keyword% OR p.description LIKE %:keyword%  OR p.note LIKE %:keyword% )  AND p.customer.id = :id ")
    long countSearch(@Param("keyword") String keyword, @Param("id") long customerId);

    public Optional<UsePoints> findByCustomer_IdAndId(long customerId, long id);

    List<UsePoints> findByCustomer_Id(long customerId);

    @Query("SELECT p FROM UsePoints p WHERE( p.content LIKE %:keyword% OR p.description LIKE %:keyword%  OR p.note LIKE %:keyword% )  AND p.customer.id = :id  ORDER BY p.id DESC")
    List<UsePoints> searchAll(@Param("id") long customerId, @Param("keyword") String keyword);

    List<UsePoints> findByCustomer_UsernameOrderByIdDesc(String customer_username, Pageable pageRequest);
}
