/*
 * Paged Product queries for one user, each filtered on user.username and mostly ordered newest id
 * first. Beyond inherited CRUD, they cover plain listing, search by name or code, and products
 * whose buy value is above a bound.
 */
package com.selranix.shop.repository.jpa;

import com.selranix.shop.domain.store.product.Product;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface ProductJPARepository extends JpaRepository<Product, Long> {

	Page<Product> findByUser_UsernameAndBuyGreaterThanOrderByIdDesc(String username, double buy, Pageable pageable);
	
	Page<Product> findByUser_UsernameOrderByIdDesc(String username,Pageable pageable);
	
	Page<Product> findByUser_UsernameAndNameContainingIgnoreCaseOrderByIdDesc(String username, String name, Pageable pageable);
	
	/**
	 * Name and code are bound separately, so matching one term against both fields means passing
	 * it as both arguments. A row matches if either lowercased field contains its term.
	 */
	@Query("SELECT p FROM Product p WHERE p.user.username = ?1 AND (LOWER(p.name) LIKE LOWER(CONCAT('%', ?2, '%')) OR LOWER(p.code) LIKE LOWER(CONCAT('%', ?3, '%'))) ORDER BY p.id DESC")
	Page<Product> findByUser_UsernameAndNameContainingIgnoreCaseOrCodeContainingIgnoreCaseOrderByIdDesc(String username, String name,String code,Pageable pageable);
	
	/**
	 * The constructor expression builds new Product objects filled only from these eight fields,
	 * so the results are not managed entities.
	 */
	@Query("SELECT new com.selranix.shop.domain.store.product.Product( p.id,p.createdate,p.name,p.buy, p.purchase_price,p.saleproducts, p.sold_price, p.money) FROM Product p WHERE p.user.username = :username  AND p.buy>0 ")
	Page<Product> findSoldProduct(@Param("username") String username,Pageable pageable);

}
