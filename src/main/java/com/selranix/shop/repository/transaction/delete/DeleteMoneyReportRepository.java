/*
 * Collects the MoneyReport ids of one operation, detaches those reports from it and bulk-deletes
 * them. getIds has to run before removeOperation, because afterwards the reports no longer carry
 * that operation.
 */
package com.selranix.shop.repository.transaction.delete;

import com.selranix.shop.domain.store.report.MoneyReport;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface DeleteMoneyReportRepository
        extends CrudRepository<MoneyReport, Long> {

    @Query("SELECT DISTINCT(i.id) FROM MoneyReport i WHERE  i.operation.id IN :id ")
    List<Long> getIds(@Param("id") Long id);

    @Transactional
    @Modifying
    @Query("UPDATE MoneyReport e SET e.operation = NULL WHERE e.id IN :ids")
    void removeOperation(@Param("ids") List<Long> ids);

    /**
     * Bulk delete: no cascades or entity callbacks run, and MoneyReport objects already loaded in
     * the persistence context are left unchanged.
     */
    @Transactional
    @Modifying
    @Query("DELETE FROM MoneyReport p WHERE p.id IN :ids")
    void deleteIds(@Param("ids") List<Long> ids);

}
