/*
 * Clears employees' links and deletes the employees in bulk. getIds finds employee ids either
 * through the importgoods collection or by a single operation. removeImportgoods and removeOrders
 * empty the rows in the importgood_employee and order_employee join tables, and removeAllRelation
 * and removeOperation clear operation. deleteIds removes address and timekeeping rows and then the
 * employees. The operation lookup has to run before operation is cleared, or it finds nothing.
 */
package com.selranix.shop.repository.transaction.delete;

import com.selranix.shop.domain.app.employee.Employee;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface DeleteEmployeeRepository
        extends CrudRepository<Employee, Long> {

    /**
     * Inner join, so employees without import goods never match. DISTINCT keeps one id per
     * employee even when several of its import goods are listed.
     */
    @Query("SELECT DISTINCT(e.id) FROM Employee e  INNER JOIN e.importgoods ip  WHERE ip.id IN :ids ")
    List<Long> getIds(@Param("ids") List<Long> ids);

    @Query("SELECT DISTINCT(e.id) FROM Employee e  WHERE  e.operation.id = :id ")
    List<Long> getIds(@Param("id") Long id);

    @Transactional
    @Modifying
    @Query(value = "DELETE FROM importgood_employee  WHERE  employee_id IN :ids",
    nativeQuery = true)
    void removeImportgoods(@Param("ids") List<Long> ids);

    @Transactional
    @Modifying
    @Query(value = "DELETE FROM  order_employee  WHERE  employee_id IN :ids",
            nativeQuery = true)
    void removeOrders(@Param("ids") List<Long> ids);

    @Transactional
    @Modifying
    @Query("UPDATE Employee e SET e.operation = NULL   " +
            "WHERE e.id IN :ids")
    void removeAllRelation(@Param("ids") List<Long> ids);

    /**
     * Deletes the employees with their addresses and timekeepings, as deleting one employee does.
     */
    default void deleteIds(List<Long> ids) {
        // Rows in xa_phuong and timekeeping that carry these employee_id values go first, so
        // nothing in those tables still refers to the employees when deleteEmployees runs.
        removeXaphuongs(ids);
        removeTimekeepings(ids);
        deleteEmployees(ids);
    }

    @Transactional
    @Modifying
    @Query(value = "DELETE FROM xa_phuong  WHERE  employee_id IN :ids",
            nativeQuery = true)
    void removeXaphuongs(@Param("ids") List<Long> ids);

    @Transactional
    @Modifying
    @Query(value = "DELETE FROM timekeeping  WHERE  employee_id IN :ids",
            nativeQuery = true)
    void removeTimekeepings(@Param("ids") List<Long> ids);

    /**
     * JPQL bulk delete: JPA cascades and entity callbacks do not run, so dependent rows are
     * removed only by the explicit deletes that deleteIds issues before it.
     */
    @Transactional
    @Modifying
    @Query("DELETE FROM Employee e WHERE e.id IN :ids")
    void deleteEmployees(@Param("ids") List<Long> ids);

    @Transactional
    @Modifying
    @Query(value = "DELETE FROM order_employee  WHERE  employee_id IN :ids",
            nativeQuery = true)
    void removeOrder(@Param("ids") List<Long> ids);

    @Transactional
    @Modifying
    @Query("UPDATE Employee e SET e.operation = NULL WHERE e.id IN :ids")
    void removeOperation(@Param("ids") List<Long> ids);

}
