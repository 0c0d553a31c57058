/*
 * Looks up ImportGoods ids by operation and owner or by employee, detaches those goods from their
 * operation and bulk-deletes them. importGoodsId filters on operation, so it has to run before
 * removeOperation clears that link.
 */
package com.selranix.shop.repository.transaction.delete;

import com.selranix.shop.domain.app.employee.Employee;
import com.selranix.shop.domain.store.transaction.supplier.ImportGoods;

import java.util.List;
import java.util.Set;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface DeleteImportGoods extends CrudRepository<ImportGoods, Long> {

    /**
     * Both conditions must hold: importGoodsId("u1", 12) returns the goods of operation 12 only if
     * that operation's user is u1. The implicit join through operation.user also drops goods that
     * have no operation.
     */
    @Query("SELECT id from ImportGoods i WHERE i.operation.user.username = :username AND i.operation.id = :id ")
    List<Long> importGoodsId(@Param("username") String username, @Param("id") long id);

    @Transactional
    @Modifying
    @Query("UPDATE ImportGoods p SET p.operation = NULL WHERE p.id IN :ids")
    void removeOperation(@Param("ids") List<Long> ids);

    @Transactional
    @Modifying
    @Query("DELETE FROM ImportGoods p WHERE p.id IN :ids")
    void deleteIds(@Param("ids") List<Long> ids);

    /**
     * Inner join on the employees collection with DISTINCT, so goods shared by employees 2 and 3
     * come back once. Goods with no employees never match.
     */
    @Query("SELECT DISTINCT(i.id) from ImportGoods i  INNER JOIN i.employees e  WHERE e.id IN :ids")
    List<Long> idsFromEmployees(@Param("ids") List<Long> ids);

    @Transactional
    @Modifying
    @Query("UPDATE ImportGoods p SET p.employees = :employees WHERE p.id IN :ids")
    void removeEmployees(@Param("ids") List<Long> ids, @Param("employees") Set<Employee> employees);

}
