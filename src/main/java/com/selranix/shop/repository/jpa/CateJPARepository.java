/*
 * Paged Category lookups for one user, either by the owner's username alone or with a
 * case-insensitive substring match on categoryName. JpaRepository adds the standard CRUD and
 * paging methods.
 */
package com.selranix.shop.repository.jpa;

import com.selranix.shop.domain.store.product.Category;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CateJPARepository extends JpaRepository<Category, Long>{

	Page<Category> findByUser_Username(String username, Pageable pageable);
	
	Page<Category> findByUser_UsernameAndCategoryNameContainingIgnoreCase(String username, String name, Pageable pageable);
}
