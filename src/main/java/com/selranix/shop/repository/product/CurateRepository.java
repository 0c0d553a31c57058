/*
 * Spring Data repository for Curate records, reached through the customer's owning user or through
 * the product. It provides paged listing, comment search with counts, and bulk native updates that
 * detach customers or products.
 */
package com.selranix.shop.repository.product;

import com.selranix.shop.domain.store.product.Curate;

import java.util.List;
import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface CurateRepository extends CrudRepository<Curate, Long>{

    Optional<Curate> findByCustomer_idAndProduct_id(final long customerId, final long productId);

    List<Curate> findByCustomer_User_Username(String username,Pageable pageRequest );

    List<Curate> findByCustomer_User_UsernameAndActive(String username, boolean active,Pageable pageRequest );

    Optional<Curate> findByCustomer_User_UsernameAndId(String username, long id);

    /**
     * The native update has no WHERE clause, so it nulls customer_id on every row of the curate
     * table, not just one user's rows.
     */
    @Modifying
    @Transactional
    @Query(value = "UPDATE curate p SET customer_id = NULL", nativeQuery=true)
    void removeCustomer();

    /**
     * Likewise nulls product_id across the whole curate table.
     */
    @Modifying
    @Transactional
    @Query(value = "UPDATE curate p SET product_id = NULL", nativeQuery=true)
    void removeProduct();

    long countByCustomer_User_Username(String username);

    long countByCustomer_User_UsernameAndActive(String username, boolean active);

    List<Curate> findByProduct_IdAndActive(long productId,boolean active);

    /**
     * Wildcards on both sides match the keyword anywhere in the comment, and results come newest
     * id first. countSearch below gives the total for the same filter.
     */
    @Query("SELECT curate FROM Curate curate "
        + "WHERE "
        + "(curate.customer.user.username = :username "
        + "AND (curate.comment LIKE %:keyword% )) ORDER BY curate.id DESC")
    List<Curate> search(@Param("username") String username,@Param("keyword") String keyword,Pageable pageRequest );

    @Query("SELECT COUNT(curate) FROM Curate curate "
        + "WHERE "
        + "(curate.customer.user.username = :username "
        + "AND (curate.comment LIKE %:keyword% ))")
    long countSearch(@Param("username") String username,@Param("keyword") String keyword);

    /**
     * Counts the active records of one product that have the given start byte value, and the find
     * variant below returns those records.
     */
    long countByProduct_IdAndActiveAndStart(final long productId,boolean active, final byte start);

    List<Curate> findByProduct_IdAndActiveAndStart(final long productId,boolean active, final byte start);

}
