/*
 * Reads and deletes Login rows, centred on fetching the most recent login, meaning the one with
 * the highest id.
 */
package com.selranix.shop.repository.login;

import com.selranix.shop.domain.app.login.Login;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface LoginRepository extends CrudRepository<Login, Long> {
	
	
List<Login> findByUser_UsernameOrderByIdDesc(String username,Pageable pageable);
	
	/**
	 * Asks for page 0 of size 1 in descending id order, so it returns the user's newest login, or
	 * null when the user has none.
	 */
	default Login findByUser_UsernameOrderByIdDesc(String username) {
		List<Login> logins = findByUser_UsernameOrderByIdDesc(username, PageRequest.of(0, 1));
		return logins.isEmpty() ? null : logins.get(0);
	}

	/**
	 * Looks across all users, not just one.
	 */
	Login findFirstByOrderByIdDesc();
	
	
	@Modifying 
	@Transactional 
	@Query(value = "DELETE FROM  login WHERE  id = :id", nativeQuery = true)
	void deleteByIdNative(long id);

}
