/*
 * Looks up, pages, counts and deletes ShippingUnit rows, mostly scoped to the owner's username.
 * Each paged ContainingIgnoreCase finder over name, phone or email has a count twin with the same
 * filter, used to compute page totals.
 */
package com.selranix.shop.repository.shippingunit;

import com.selranix.shop.domain.store.transport.ShippingUnit;

import java.util.List;
import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ShippingUnitRepository extends CrudRepository<ShippingUnit, Long> {

	/**
	 * Not scoped to a user, unlike the username variant below. It returns null when nothing
	 * matches and throws if more than one row matches.
	 */
	ShippingUnit findByName(String name);

	ShippingUnit findByNameAndUser_Username(String name, String username);

	List<ShippingUnit> findByUser_Username(String username);

	List<ShippingUnit> findByUser_Username(String username, Pageable pageable);

	long countByUser_Username(String username);

	long countByUser_UsernameAndNameContainingIgnoreCase(String username, String name);

	List<ShippingUnit> findByUser_UsernameAndNameContainingIgnoreCase(String username, String name, Pageable pageable);

	@Transactional
	@Modifying
	void deleteByUser_UsernameAndId(String username, long id);

	@Transactional
	@Modifying
	void deleteByUser_Username(String username);

	Optional<ShippingUnit> findByUser_UsernameAndId(String username, long id);

	List<ShippingUnit> findByUser_UsernameAndPhoneContainingIgnoreCase(String username, String phone, Pageable pageable);

	List<ShippingUnit> findByUser_UsernameAndEmailContainingIgnoreCase(String username, String email, Pageable pageable);

	long countByUser_UsernameAndPhoneContainingIgnoreCase(String username, String phone);

	long countByUser_UsernameAndEmailContainingIgnoreCase(String username, String email);
}
