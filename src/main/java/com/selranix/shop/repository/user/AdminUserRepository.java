/*
 * Pages through User rows filtered by role name or phone, each list query paired with a count
 * query so callers can work out total pages.
 */
package com.selranix.shop.repository.user;

import com.selranix.shop.domain.store.salesman.User;

import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

/**
 * Admin view the list of User
 */
public interface AdminUserRepository extends CrudRepository<User, Long> {

    @Query("SELECT u FROM User u INNER JOIN u.role r WHERE r.name= :name")
    List<User> getAllRoleName(@Param("name") String roleName, Pageable pageable);

    /**
     * Uses the same inner join and role-name filter as getAllRoleName, so the count matches the
     * rows it pages over.
     */
    @Query("SELECT COUNT(u) FROM User u INNER JOIN u.role r WHERE r.name= :name")
    long countRoleName(@Param("name") String roleName);

    List<User> findByRoleName(String roleName, Pageable pageable);

    long countByRoleName(String roleName);
    
    /**
     * Pageable limits which matching users come back, while countByPhone gives the full total for
     * the same phone.
     */
    List<User> findByPhone(String phone, Pageable pageable);
    
    long countByPhone(String phone);
}
