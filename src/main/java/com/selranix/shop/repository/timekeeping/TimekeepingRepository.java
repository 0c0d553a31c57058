/*
 * Queries and deletes Timekeeping rows, with each declared method scoped through the path
 * employee, operation, user to the owner's username and, for most, to one employee id. Search
 * comes as count and paged list pairs, newest id first, on either the date text or on status and
 * rate.
 */
package com.selranix.shop.repository.timekeeping;

import com.selranix.shop.domain.app.employee.Timekeeping;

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
public interface TimekeepingRepository extends CrudRepository<Timekeeping, Long> {

	/**
	 * Fetches one row only if it belongs to the given owner, and returns empty otherwise.
	 */
	Optional<Timekeeping> findByEmployee_Operation_User_UsernameAndId(String loginedusername, long id);

	long countByEmployee_Operation_User_UsernameAndEmployee_Id(String loginedusername, long employeeId);

	@Query("SELECT l FROM Timekeeping l WHERE l.employee.operation.user.username= :username "
			+ " AND l.employee.id= :id  ORDER BY l.id DESC")
	List<Timekeeping> findOfEmployee(@Param("username") String username,
									   @Param("id") long id, Pageable pageable);

	/**
	 * Derived deletes load each match and remove it in a transaction. The second one clears all
	 * records of one employee.
	 */
	@Transactional
	@Modifying
	void deleteByEmployee_Operation_User_UsernameAndId(String loginedusername, long id);

	@Transactional
	@Modifying
	void deleteByEmployee_Operation_User_UsernameAndEmployee_Id(String loginedusername, long employeeId);

	/**
	 * Matches dates that contain the given text or equal it. '%'||:date||'%' builds the pattern
	 * with string concatenation instead of the %:date% shorthand.
	 */
	@Query("SELECT COUNT(t) FROM Timekeeping t " + " WHERE t.employee.operation.user.username = :username "
			+ " AND t.employee.id= :id " + " AND (t.date LIKE '%'||:date||'%' " + " OR t.date = :date)")
	long countDate(@Param("username") String loginedUsername, @Param("id") long employeeId,
				   @Param("date") String date);

	@Query("SELECT t FROM Timekeeping t " + " WHERE t.employee.operation.user.username = :username "
			+ " AND t.employee.id= :id " + " AND  (t.date LIKE '%'||:date||'%' "
			+ " OR t.date = :date) " + " ORDER BY t.id DESC")
	List<Timekeeping> searchDate(@Param("username") String loginedUsername,
								 @Param("id") long employeeId, @Param("date") String date, Pageable pageable);

	/**
	 * A row matches when status or rate contains the keyword or equals it exactly.
	 */
	@Query("SELECT COUNT(t) FROM Timekeeping t " + " WHERE t.employee.operation.user.username = :username "
				+ " AND t.employee.id= :id " + " AND ( t.status LIKE %:keyword% "
				+ " OR t.rate LIKE %:keyword% " + " OR t.status = :keyword "
				+ " OR t.rate = :keyword )")
	long countOthers(
			@Param("username") String loginedUsername,
			@Param("id") long employeeId,
			@Param("keyword") String keyword);

	/**
	 * Paged list twin of countOthers with the same filter, newest id first.
	 */
	@Query("SELECT t FROM Timekeeping t " + " WHERE t.employee.operation.user.username = :username "
				+ " AND t.employee.id= :id " + " AND ( t.status LIKE %:keyword% "
				+ " OR t.rate LIKE %:keyword% " + " OR t.status = :keyword "
				+ " OR t.rate = :keyword ) ORDER BY t.id DESC")
	List<Timekeeping> searchOthers(
			@Param("username") String loginedUsername,
			@Param("id") long employeeId,
			@Param("keyword") String keyword, Pageable pageable);
}
