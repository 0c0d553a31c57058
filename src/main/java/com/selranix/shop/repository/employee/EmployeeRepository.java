/*
 * Reads and deletes Employee rows, nearly always scoped to one owner through the
 * operation.user.username path. Paged finders return plain lists with no total, so each is paired
 * with a count method under the same filter to compute page numbers, for example
 * findByOperation_User_UsernameOrderByIdDesc with countByOperation_User_Username. The import and
 * order lookups and both id deletes ignore the owner.
 */
package com.selranix.shop.repository.employee;

import com.selranix.shop.domain.app.employee.Employee;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.transaction.Transactional;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface EmployeeRepository extends CrudRepository<Employee, Long> {
	
	List<Employee> findByOperation_User_UsernameOrderByIdDesc(String username,Pageable pageable);
	
	List<Employee> findByOperation_User_Username(String username);
	
	long countByOperation_User_Username(String username);
	
	Optional<Employee> findByOperation_User_UsernameAndId(String username, long id);
	
	/**
	 * Limited to the owner, so an id that belongs to another user deletes nothing.
	 */
	@Modifying 
	@Transactional 
	void deleteByOperation_User_UsernameAndId(String username, long id);

	@Query("SELECT e FROM Employee e WHERE e.operation.user.username = ?1 AND (LOWER(e.lastName) LIKE LOWER(CONCAT('%', ?2, '%')) OR LOWER(e.firstName) LIKE LOWER(CONCAT('%', ?3, '%')))")
	List<Employee> findByOperation_User_UsernameAndLastNameContainingIgnoreCaseOrFirstNameContainingIgnoreCase(String username, String lastName, String firstName,Pageable pageable);
	
	/**
	 * Repeats the filter above so the total agrees with the rows it pages through.
	 */
	@Query("SELECT COUNT(e) FROM Employee e WHERE e.operation.user.username = ?1 AND (LOWER(e.lastName) LIKE LOWER(CONCAT('%', ?2, '%')) OR LOWER(e.firstName) LIKE LOWER(CONCAT('%', ?3, '%')))")
	long countByOperation_User_UsernameAndLastNameContainingIgnoreCaseOrFirstNameContainingIgnoreCase(String username, String lastName, String firstName);
	
	Set<Employee> findByOperation_User_UsernameAndOperation_Id(String username, long operation_id);
	
	/**
	 * Employees linked to the given import id, for every user.
	 */
	Set<Employee> findByImportgoods_Id(long id);
	
	/**
	 * Employees linked to the given order id, for every user.
	 */
	Set<Employee> findByOrders_Id(long id);
	
	/**
	 * Returns only ids, one for each employee of the user.
	 */
	@Query("SELECT id FROM Employee e WHERE e.operation.user.username = :username ")
	List<Object> findAllOfUser(@Param("username") String username);
	
	/**
	 * Taking a primitive long, this is an overload separate from CrudRepository's
	 * deleteById(Long), derived as a delete by id for any owner.
	 */
	@Modifying 
	@Transactional 
	void deleteById(long id);
	
	/**
	 * Native SQL skips the persistence context and any JPA cascades, so Employee entities already
	 * loaded keep their old state.
	 */
	@Modifying 
	@Transactional
	@Query(value = "DELETE FROM EMPLOYEE WHERE ID = :id", nativeQuery = true)
	void deleteEmploye(@Param("id") long id);
	
	/**
	 * Payday must match exactly. The phone and email lookups below match substrings and ignore
	 * case.
	 */
	long countByOperation_User_UsernameAndPayday(String username,String payday);
	
	long countByOperation_User_UsernameAndPhoneContainingIgnoreCase(String username, String phone);
	
	List<Employee> findByOperation_User_UsernameAndPhoneContainingIgnoreCase(String username, String phone,Pageable pageable);
	
	List<Employee> findByOperation_User_UsernameAndEmailContainingIgnoreCase(String username, String email,Pageable pageable);
	
	long countByOperation_User_UsernameAndEmailContainingIgnoreCase(String username, String email);
	

	Set<Employee> findByOperation_User_UsernameAndOperation_IdAndStatus(String username, long operationId, String status);
}
