/*
 * Stores and queries bills of lading for one owner, reached through the path order, operation,
 * user, username, so each lookup, count and delete here filters by that username. Paged list
 * methods pair with count methods that use the same filter, so callers can size their page
 * controls.
 */
package com.selranix.shop.repository.billoflading;

import com.selranix.shop.domain.store.transport.BillOfLading;

import java.util.List;
import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface BillOfLadingRepository extends CrudRepository<BillOfLading, Long>{


    List<BillOfLading> findByOrder_Operation_User_Username(String username);


    List<BillOfLading> findByOrder_Operation_User_UsernameOrderByIdDesc(String username, Pageable pageable);

    long countByOrder_Operation_User_Username(String username);

    /**
     * Because the id is matched together with the username, a bill that exists but belongs to
     * another user gives an empty Optional.
     */
    Optional<BillOfLading> findByOrder_Operation_User_UsernameAndId(String username, long id);

    List<BillOfLading> findByOrder_Operation_User_UsernameAndCode(String username, String code);

    List<BillOfLading> findByOrder_Operation_User_UsernameAndOutCode(String username, String onCode);

    @Transactional
    @Modifying
   void deleteByOrder_Operation_User_Username(String username);

    @Transactional
    @Modifying
    void deleteById(long id);

    List<BillOfLading> findByOrder_Operation_User_UsernameAndStatusOrderByIdDesc(String username, String status, Pageable pageable);
    long countByOrder_Operation_User_UsernameAndStatus(String username, String s);

    /**
     * Counts one owner's bills that have the given status and are assigned to one shipping unit;
     * bills with no shipping unit never match the path comparison.
     */
    @Query("SELECT COUNT(od) FROM BillOfLading od WHERE  od.status = :status AND od.order.operation.user.username = :username  AND od.shippingunit.id = :id")
    long countShippingunitId(@Param("username") String username, @Param("status") String status, @Param("id") long id);

}
