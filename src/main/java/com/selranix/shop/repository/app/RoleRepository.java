/*
 * Repository for Role rows keyed by Integer, with a lookup by exact name that returns null when
 * absent.
 */
package com.selranix.shop.repository.app;

import com.selranix.shop.domain.app.app.Role;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface RoleRepository extends CrudRepository<Role, Integer> {

    Role findByName(String roleName);
}
