/*
 * Single native update on the bill table that sets employee_id to NULL in every row pointing at
 * the given id. Those bills are detached from the employee without being deleted, and Bill
 * entities already loaded are not refreshed.
 */
package com.selranix.shop.repository.bill;

import com.selranix.shop.domain.app.bill.Bill;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface UpdateBillRepository extends CrudRepository<Bill, Long> {

    @Modifying
    @Transactional
    @Query(value="UPDATE bill SET employee_id = NULL WHERE employee_id = :id", nativeQuery=true)
    void updateEmployee(@Param("id") long id);
}
