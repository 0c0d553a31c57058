/*
 * Bulk updates that clear the category, producer or provider link on products, either for every
 * product that points at one referenced row or for all products of one user id. As @Modifying bulk
 * statements without clearAutomatically, they bypass the persistence context. Product entities
 * already loaded keep their old references until they are reloaded.
 */
package com.selranix.shop.repository.product;

import com.selranix.shop.domain.store.product.Product;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface UpdateProductRepository extends CrudRepository<Product, Long>{
	
	/**
	 * Matches by the category's id, so products of every user linked to that category are cleared.
	 */
	@Modifying
	@Transactional
	@Query("UPDATE Product AS p SET p.category = NULL WHERE p.category.id = :id")
	void removeCategory(@Param("id") long id);
	
	/**
	 * Native SQL on the PRODUCT table, where id is the owner's numeric user_id and not a username.
	 */
	@Modifying
	@Transactional
	@Query(value="UPDATE PRODUCT SET category_id = NULL WHERE user_id = :id",nativeQuery = true)
	void removeCategoryOfUser(@Param("id") long id);
	
	/**
	 * Clears the producer link on every product pointing at this producer id, whichever user owns
	 * it.
	 */
	@Modifying
	@Transactional
	@Query("UPDATE Product p SET p.producer = NULL WHERE p.producer.id = :id")
	void removeProducer(@Param("id") long id);
	
	@Modifying
	@Transactional
	@Query(value="UPDATE PRODUCT SET producer_id = NULL WHERE user_id = :id",nativeQuery = true)
	void removeProducerOfUser(@Param("id") long id);
	
	/**
	 * Same as removeProducer, but for the provider link.
	 */
	@Modifying
	@Transactional
	@Query("UPDATE Product p SET p.provider = NULL WHERE p.provider.id = :id")
	void removeProvider(@Param("id") long id);
	
	/**
	 * Native SQL clearing provider_id on all rows that have this user_id.
	 */
	@Modifying
	@Transactional
	@Query(value="UPDATE PRODUCT SET provider_id = NULL WHERE user_id = :id",nativeQuery = true)
	void removeProviderOfUser(@Param("id") long id);
	
}
