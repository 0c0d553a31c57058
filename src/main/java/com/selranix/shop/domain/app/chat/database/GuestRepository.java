/*
 * Spring Data repository for Guest rows that adds newest-first paging, plus a keyword search over
 * name and phone with a matching count query for page totals.
 */
package com.selranix.shop.domain.app.chat.database;

import com.selranix.shop.domain.app.chat.model.Guest;

import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface GuestRepository extends CrudRepository<Guest, Long> {
	
	Guest findByFullnameAndPhone(final String fullname, final String phone);
	
	@Query("SELECT c FROM Guest c ORDER BY c.id DESC")
	List<Guest> findAll(final Pageable pageable);
	
	/**
	 * The keyword is wrapped in % on both sides, so it matches anywhere in fullname or phone, and
	 * results are sorted by descending id.
	 */
	@Query("SELECT s FROM Guest s WHERE (s.fullname LIKE %:keyword%  OR s.phone LIKE %:keyword% ) ORDER BY s.id DESC")
	List<Guest> search(@Param("keyword") final String keyword, final Pageable pageable);
	
	/**
	 * Uses the same filter as search but no ordering, so its count equals the number of rows that
	 * search pages over.
	 */
	@Query("SELECT COUNT(s) FROM Guest s WHERE (s.fullname LIKE %:keyword%  OR s.phone LIKE %:keyword% )")
	long countSearch(@Param("keyword") final String keyword);
}
