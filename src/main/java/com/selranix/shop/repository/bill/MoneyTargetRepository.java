/*
 * Repository for MoneyTarget rows per user. It fetches the single target for a username and year
 * string, or all of that user's targets.
 */
package com.selranix.shop.repository.bill;

import com.selranix.shop.domain.store.salesman.MoneyTarget;

import java.util.List;
import java.util.Optional;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface MoneyTargetRepository extends CrudRepository<MoneyTarget, Long> {

	Optional<MoneyTarget> findByUser_UsernameAndYear(String username, String year);

	List<MoneyTarget> findByUser_Username(String username);



}
