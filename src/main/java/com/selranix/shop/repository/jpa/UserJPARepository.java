/*
 * Standard JpaRepository access to User rows keyed by Long, with no custom queries.
 */
package com.selranix.shop.repository.jpa;

import com.selranix.shop.domain.store.salesman.User;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface UserJPARepository extends JpaRepository<User, Long>{
	
}
