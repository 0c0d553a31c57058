/*
 * Stores and queries Shift records, with each declared query restricted to shifts whose user has
 * the given username. Listing and keyword search come in pairs: a paged list ordered newest id
 * first and a count with the same filter, so a caller can work out the number of pages.
 */
package com.selranix.shop.repository.shift;

import com.selranix.shop.domain.app.employee.Shift;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

import validate.ShiftInfo;

@Repository
public interface ShiftRepository extends CrudRepository<Shift, Long> {

	List<Shift> findByUser_UsernameOrderByIdDesc(String username, Pageable pageable);

	long countByUser_Username(String username);

	/**
	 * The keyword is a substring match on content, description, note or status. An empty keyword
	 * turns each test into LIKE '%%', which passes any non-null value.
	 */
	@Query("SELECT DISTINCT(s) FROM Shift s WHERE s.user.username= :username " + " AND (s.content LIKE %:keyword% "
			+ " OR s.description LIKE %:keyword% " + " OR s.note LIKE %:keyword% "
			+ " OR s.status LIKE %:keyword% ) " + " ORDER BY s.id DESC")
	List<Shift> search(String username, String keyword, Pageable pageable);

	@Query("SELECT COUNT(DISTINCT(s)) FROM Shift s WHERE s.user.username= :username "
			+ " AND (s.content LIKE %:keyword% " + " OR s.description LIKE %:keyword% "
			+ " OR s.note LIKE %:keyword% " + " OR s.status LIKE %:keyword% ) ")
	long countSearch(String username, String keyword);

	Optional<Shift> findByUser_UsernameAndId(String username, long id);

	List<Shift> findByUser_Username(String username);

	/**
	 * Filters on an exact status and returns ShiftInfo values rather than Shift entities.
	 */
	List<ShiftInfo> findByUser_UsernameAndStatusOrderByIdDesc(String username, String status);

}
