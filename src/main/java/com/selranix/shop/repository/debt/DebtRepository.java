/*
 * Data access for Debt rows owned by a user through operation.user.username, offering reads,
 * counts and three ways to delete a single row.
 */
package com.selranix.shop.repository.debt;

import com.selranix.shop.domain.app.debt.Debt;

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
public interface DebtRepository extends CrudRepository<Debt, Long> {
	
	List<Debt> findByOperation_User_UsernameOrderByIdDesc(String username,Pageable pageable);
	
	List<Debt> findByOperation_User_Username(String username);
	
	long countByOperation_User_Username(String username);
	
	Optional<Debt> findByOperation_User_UsernameAndId(String username, long id);
	
	/**
	 * Derived delete: Spring Data loads the matching Debt and removes it through the entity
	 * manager, so nothing is deleted when the id belongs to another user.
	 */
	@Modifying 
	@Transactional 
	void deleteByOperation_User_UsernameAndId(String username, long id);
	
	Set<Debt> findByOperation_User_UsernameAndOperation_Id(String username, long operation_id);

	/**
	 * Returns only the id column, each value boxed as an Object.
	 */
	@Query("SELECT id FROM Debt e WHERE e.operation.user.username = :username ")
	List<Object> findAllOfUser(@Param("username") String username);
	
	@Modifying 
	@Transactional 
	void deleteById(long id);
	
	@Modifying 
	@Transactional
	@Query(value = "DELETE FROM Debt WHERE ID = :id", nativeQuery = true)
	void deleteDebt(@Param("id") long id);
}
