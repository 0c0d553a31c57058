/*
 * Updates a product's view and search counters and reads a store's most-searched products.
 */
package com.selranix.shop.user.beans.onlinestore.db;

import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.repository.address.inf.ProductThumb;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface OnlineStoreProductRepository extends CrudRepository<Product, Long> {

	@Transactional
	@Modifying
	@Query(value = "UPDATE product SET viewed= viewed+1 WHERE  id= :id", nativeQuery = true)
	void countView(@Param("id") long id);

	@Transactional
	@Modifying
	@Query(value = "UPDATE product SET countsearch= countsearch+1 WHERE  id= :id", nativeQuery = true)
	void countSearch(@Param("id") long id);

	/**
	 * Only products searched at least once appear, most searched first, projected into
	 * ProductThumb; the Pageable limits how many rows come back.
	 */
	@Query("SELECT new com.selranix.shop.repository.address.inf.ProductThumb( p.id,p.name,p.sold_price,p.description,p.imageUrl,p.money)  FROM Product p WHERE  p.user.username = :username AND p.locale = :locale AND p.countsearch >0 ORDER BY p.countsearch DESC ")
	List<ProductThumb> findSearch(@Param("username") String username, @Param("locale") String locale,Pageable pageRequest);

}
