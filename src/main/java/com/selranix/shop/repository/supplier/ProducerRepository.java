/*
 * Queries and deletes Producer rows, largely scoped to the owner's username. Besides derived
 * finders and counts, three JPQL queries reach producers through their products: one by category,
 * and two by products with buy above zero in a given locale and publicity, with or without a
 * keyword.
 */
package com.selranix.shop.repository.supplier;

import com.selranix.shop.domain.store.transaction.supplier.Producer;

import java.util.List;
import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface ProducerRepository extends CrudRepository<Producer, Long> {
	/**
	 * Unscoped lookup by name. It returns null on no match and throws if several producers share
	 * the name.
	 */
	Producer findByProducerName(String producerName);

	Producer findByProducerNameAndUser_Username(String producerName, String username);

	List<Producer> findByUser_Username(String username);

	List<Producer> findByUser_Username(String username, Pageable pageable);

	Producer findByEmail(String email);

	Producer findByEmailAndUser_Username(String email, String username);

	long countByUser_Username(String username);

	long countByUser_UsernameAndProducerNameContainingIgnoreCase(String username, String producerName);

	List<Producer> findByUser_UsernameAndProducerNameContainingIgnoreCase(String username, String producerName,
			Pageable pageable);

	@Transactional
	@Modifying
	void deleteByUser_UsernameAndId(String username, long id);

	@Transactional
	@Modifying
	void deleteAllByUser_Username(String username);

	Optional<Producer> findByUser_UsernameAndId(String username, long id);

	/**
	 * The inner join yields one row per matching product, so DISTINCT keeps each producer once.
	 * Producers with no product in category id are left out.
	 */
	@Query("SELECT DISTINCT(p) FROM Producer p INNER JOIN p.products pro WHERE p.user.username= :username " +
			" AND pro.category.id= :id")
	List<Producer> findCategoryid(@Param("username") String username,
			@Param("id") Long id);

	/**
	 * A producer is returned when at least one of its products has buy above zero, matches locale
	 * and publicity, and contains the keyword in name, description or detail.
	 */
	@Query("SELECT DISTINCT(pr) FROM Producer pr  INNER JOIN pr.products p WHERE pr.user.username = :username " +
			" AND p.buy > 0 " +
			" AND p.locale = :locale " +
			" AND (p.name LIKE %:keyword% OR p.description " +
			" LIKE %:keyword% OR p.detail LIKE %:keyword%  )" +
			" AND p.publicity = :publicity ORDER BY pr.id DESC")
	List<Producer> searchProduct(
			@Param("username") String username,
			@Param("locale") String locale,
			@Param("publicity") boolean publicity,
			@Param("keyword") String keyword);

	/**
	 * Same filter as searchProduct, without the keyword test.
	 */
	@Query("SELECT DISTINCT(pr) FROM Producer pr  INNER JOIN pr.products p " +
			" WHERE pr.user.username = :username " +
			" AND p.buy > 0 " +
			" AND p.locale = :locale " +
			" AND p.publicity = :publicity ORDER BY pr.id DESC")
	List<Producer> onlProducer(@Param("username") String username,
			@Param("locale") String locale,
			@Param("publicity") boolean publicity);
}
