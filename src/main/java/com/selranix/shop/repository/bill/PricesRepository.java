/*
 * Repository for Prices rows: one JPQL filter on year and month, plus paged and single lookups
 * scoped to a user's username.
 */
package com.selranix.shop.repository.bill;

import com.selranix.shop.domain.store.salesman.Prices;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface PricesRepository extends CrudRepository<Prices, Long> {
	public static final String cmd = "SELECT p FROM Prices p  WHERE p.year = :year "
			+ " AND p.month >= :month "
			+ " AND p.export = true";

	@Query(cmd)
	List<Prices> findPrice(@Param("month")byte month, @Param("year") int year);

	List<Prices> findByUser_Username(String username, Pageable paged);

	long countByUser_Username(String username);

	Optional<Prices> findByUser_UsernameAndId(String username, long id);
}
