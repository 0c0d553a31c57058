/*
 * Repository for XaPhuong rows keyed by Long. It returns all rows as a Set, finds rows owned
 * through a user or through a customer's user, and deletes by customer or by id.
 */
package com.selranix.shop.repository.address;

import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.vietnam.XaPhuong;

import java.util.Optional;
import java.util.Set;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface XaPhuongRepository extends CrudRepository<XaPhuong, Long>  {

    @Override
    Set<XaPhuong> findAll();

    /**
     * Derived delete: Spring loads the matching rows and removes each one through the entity
     * manager, unlike the native deleteId below.
     */
    @Modifying
    @Transactional
    void deleteByCustomer(Customer customer);

    XaPhuong findByUser_UsernameAndId(String username, long id);

    Optional<XaPhuong> findByCustomer_User_UsernameAndId(String username, long id);

    /**
     * Native delete that skips cascades and leaves already loaded entities unchanged.
     */
    @Modifying
    @Transactional
    @Query(value = "DELETE FROM  xa_phuong WHERE  id = :id", nativeQuery = true)
    void deleteId(@Param("id") long id);
}
