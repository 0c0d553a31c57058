/*
 * Collects Bill ids by operation, by the operation owner's username or by employee, then clears
 * each bill's employee and operation links and bulk-deletes it. The three getIds overloads differ
 * only in parameter type, so the argument's static type picks the filter. The operation and
 * employee lookups must run before removeRelation, because that update nulls the very columns they
 * filter on.
 */
package com.selranix.shop.repository.transaction.delete;

import com.selranix.shop.domain.app.bill.Bill;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface DeleteBillRepository
        extends CrudRepository<Bill, Long> {

    @Query("SELECT DISTINCT(e.id) FROM Bill e  WHERE e.operation.id = :id ")
    List<Long> getIds(@Param("id") Long id);

    /**
     * Navigating operation.user is an implicit inner join, so a bill whose operation or user is
     * missing never matches.
     */
    @Query("SELECT DISTINCT(e.id) FROM Bill e  WHERE e.operation.user.username = :username ")
    List<Long> getIds(@Param("username") String username);

    @Transactional
    @Modifying
    @Query(value = "UPDATE bill SET employee_id=NULL, operation_id=NULL  WHERE  id In :ids",
    nativeQuery = true)
    void removeRelation(@Param("ids") List<Long> ids);

    @Transactional
    @Modifying
    @Query("DELETE FROM Bill p WHERE p.id IN :ids")
    void deleteIds(@Param("ids") List<Long> ids);

    @Query("SELECT DISTINCT(e.id) FROM Bill e  WHERE e.employee.id IN :ids")
    List<Long> getIds(@Param("ids") List<Long> ids);

}
