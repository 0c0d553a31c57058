/*
 * Product searches for one owner: a paged in-stock search on two terms, and an overload by arity
 * that pages through all of the owner's products.
 */
package com.selranix.shop.repository.product;

import com.selranix.shop.domain.store.product.Product;

import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface SearchProductRepository extends CrudRepository<Product, Long>{
	
	/**
	 * In stock subtracts sale, lostgoods and error but not returnproduct. Each term matches as a
	 * name substring or an exact code.
	 */
	@Query("SELECT p FROM Product p\n" + 
			"WHERE (p.user.username = :username)\n" + 
			"AND p.buy > (p.sale+ p.lostgoods+ p.error)\n" + 
			"AND ( (p.name LIKE '%'||:name||'%') OR (p.code =:name)\n" + 
			"OR (p.name LIKE '%'||:name2||'%') OR (p.code =:name2) ) ORDER BY p.id DESC\n")
	List<Product> searchImportedProductName(@Param("username") String username, @Param("name") String name,@Param("name2") String name2, Pageable pageable);
	
	/**
	 * Applies no name filter, so every product of the owner is returned page by page.
	 */
	@Query("SELECT p FROM Product p WHERE (p.user.username = :username) ")
	List<Product> searchImportedProductName(@Param("username") String username, Pageable pageable);

}
