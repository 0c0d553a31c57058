/*
 * Spring Data repository of storefront customers, with every custom query and derived finder
 * scoped to the store owner through user.username. The see* queries answer existence checks as
 * booleans through CASE over COUNT. The findUnActive* queries fetch inactive accounts by note,
 * email or phone. The derived finders look up one customer by username, email or phone, or by the
 * username and last-login pair that a remember cookie carries.
 */
package com.selranix.shop.user.beans.onlinestore.db;

import com.selranix.shop.domain.store.transaction.customers.Customer;

import java.util.Optional;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface OnlineCustomerRepository extends CrudRepository<Customer, Long> {
	@Query("SELECT CASE WHEN COUNT(c)> 0 THEN true ELSE false END FROM Customer c WHERE c.username = :username AND c.user.username= :username2")
	boolean seeUsername(@Param("username") String username, @Param("username2") String username2);

	/**
	 * Unlike seeUsername, the email and phone checks count only rows with a non-null username, so
	 * a customer record without a username never makes the value count as taken.
	 */
	@Query("SELECT CASE WHEN COUNT(c)> 0 THEN true ELSE false END FROM Customer c WHERE c.email = :email  AND c.username IS NOT NULL AND c.user.username= :username2")
	boolean seeEmail(@Param("email") String email, @Param("username2") String username2);

	@Query("SELECT CASE WHEN COUNT(c)> 0 THEN true ELSE false END  FROM Customer c WHERE c.phone = :phone AND c.username IS NOT NULL AND c.user.username= :username2")
	boolean seePhone(@Param("phone") String phone, @Param("username2") String username2);

	@Query("SELECT c FROM Customer c WHERE c.active = false AND c.user.username = :username AND c.note = :string1")
	Customer findUnActive(@Param("username") String username, @Param("string1") String string1);

	@Query("SELECT c FROM Customer c WHERE c.active = false AND c.user.username = :username AND c.email = :string1")
	Customer findUnActiveByEmail(@Param("username") String username, @Param("string1") String string1);

	@Query("SELECT c FROM Customer c WHERE c.active = false AND c.user.username = :username AND c.phone = :string1")
	Customer findUnActiveByphone(@Param("username") String username, @Param("string1") String string1);

	Customer findByUsernameAndUser_Username(String username, String user_username);

	Optional<Customer> findByEmailAndUser_Username(String email, String user_username);

	/**
	 * Matches only while lastlogin equals the stored value; each password login saves a new time,
	 * so cookies from earlier logins stop matching.
	 */
	Optional<Customer> findByUser_UsernameAndUsernameAndLastlogin(String user_username, String username, Long valueOf);

	Optional<Customer> findByPhoneAndUser_Username(String phone, String user_username);

	Optional<Customer> findByUser_UsernameAndUsername(String user_username, String username);

}
