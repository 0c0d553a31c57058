/*
 * Spring Data JPA repository for Buyproduct rows, which are mostly looked up through the owning
 * user's username and narrowed by a status string and a date-string suffix. Method names are
 * parsed into queries, and each underscore walks into a related entity such as user, importgoods
 * and its operation, product or provider. Two deletes and one bulk update change data; every other
 * method only reads or counts.
 */
package com.selranix.shop.repository.transaction;

import com.selranix.shop.domain.store.transaction.supplier.Buyproduct;

import java.util.List;
import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface BuyProductRepository extends JpaRepository<Buyproduct, Long> {
    Optional<Buyproduct> findByIdAndUser_Username(long id, String username);

    /**
     * Derived delete: Spring Data first loads the matching Buyproduct entities and then removes
     * each one, so entity lifecycle handling applies, unlike a bulk JPQL delete.
     */
    @Modifying
    @Transactional
    void deleteByImportgoods_IdAndUser_Username(long id, String username);

    @Modifying
    @Transactional
    void deleteAllByUser_Username(String username);

    List<Buyproduct> findByUser_UsernameAndStatus(String username, String status);

    /**
     * EndsWith becomes LIKE with a leading wildcard, so any createdate string ending with
     * month_year matches; the startdate variants below use the same suffix match.
     */
    List<Buyproduct> findByUser_UsernameAndStatusAndCreatedateEndsWith(String username, String status, String month_year);

    List<Buyproduct> findByUser_UsernameAndStatusAndStartdateEndsWith(String username, String status, String month_year);

    List<Buyproduct> findByUser_UsernameAndImportgoods_Operation_IdAndStatusAndStartdateEndsWith(String username, long id,
            String status, String month_year);

    /**
     * Same suffix rule as the EndsWith methods, built with string concatenation, and also limited
     * to one operation id.
     */
    @Query("SELECT s FROM Buyproduct s WHERE s.user.username = :username AND s.importgoods.operation.id = :id AND s.status = :status AND s.createdate LIKE '%'||:month_year")
    List<Buyproduct> findImportedOfMonth(@Param(value = "username") String user, @Param(value = "id") long id,
            @Param(value = "status") String status, @Param(value = "month_year") String month_year);

    /**
     * Bulk JPQL update that skips the persistence context: it unlinks every Buyproduct from the
     * product without loading rows, so managed copies keep the old product until reloaded.
     */
    @Modifying
    @Transactional
    @Query("UPDATE Buyproduct p SET p.product = NULL WHERE p.product.id = :id")
    void removeProduct(@Param("id") long id);

    List<Buyproduct> findByUser_UsernameAndProduct_IdAndStatusAndReport(String username, long productid, String status,
            boolean report);

    long countByProvider_Id(Long providerId);

    List<Buyproduct> findByImportgoods_Operation_User_UsernameAndStatus(String username, String status);

    List<Buyproduct> findByImportgoods_Operation_User_UsernameAndImportgoods_Operation_IdAndStatus(String username,
            Long operationId, String status);
}
