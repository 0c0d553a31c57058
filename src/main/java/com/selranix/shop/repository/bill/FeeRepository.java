/*
 * Repository for Fee rows per user and month-year pair, with month and year held as strings.
 */
package com.selranix.shop.repository.bill;

import com.selranix.shop.domain.store.salesman.Fee;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface FeeRepository extends CrudRepository<Fee, Long> {

	Optional<Fee> findByUser_UsernameAndMonthAndYear(String username, String month, String year);

	/**
	 * Returns only the status column: null when no fee exists for that month and year, and an
	 * error if several match.
	 */
	@Query("SELECT status FROM Fee f WHERE f.user.username = :username AND f.month= :month AND f.year =:year")
	String lastMonthFeeStatus(@Param("username") String username, @Param("month") String month,
			@Param("year") String year);

	List<Fee> findByUser_Username(String username);

	/**
	 * Counts fees with this status across all users, not per user.
	 */
	@Query("SELECT COUNT(f) FROM Fee f WHERE f.status = :status")
	long checkLimit(@Param("status") String status);

}
