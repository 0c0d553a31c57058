/*
 * Pages through one user's orders, newest first, optionally narrowed by code, status or start
 * date; each method returns a Page whose total comes from a count query built from the same
 * filter.
 */
package com.selranix.shop.repository.jpa;

import com.selranix.shop.domain.store.order.OrderProduct;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface OrderJPARepository extends JpaRepository<OrderProduct, Long> {
	
	/**
	 * Each Page runs an extra count query. Code and status below must match exactly, not as
	 * substrings.
	 */
	Page<OrderProduct> findByOperation_User_UsernameOrderByIdDesc(String username, Pageable pageable);
	
	Page<OrderProduct> findByOperation_User_UsernameAndCodeOrderByIdDesc(String username,String code, Pageable pageable);
	
	Page<OrderProduct> findByOperation_User_UsernameAndStatusOrderByIdDesc(String username,String status,Pageable pageable);
	

	/**
	 * startDate is a String compared for equality, so it must match the stored text exactly.
	 */
	Page<OrderProduct> findByOperation_User_UsernameAndStartDateOrderByIdDesc(String username, String startDate, Pageable pageable);
}
