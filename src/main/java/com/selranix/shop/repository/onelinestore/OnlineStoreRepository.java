/*
 * Spring Data repository that finds a user's OnlineStore as the entity, as an Optional, or as just
 * its id, in each case keyed by the owning user or username.
 */
package com.selranix.shop.repository.onelinestore;

import com.selranix.shop.domain.app.online.OnlineStore;
import com.selranix.shop.domain.store.salesman.User;

import java.util.Optional;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface OnlineStoreRepository extends CrudRepository<OnlineStore, Long>{
    /**
     * The explicit query compares the store's user association with the given User entity, so the
     * query is not derived from the method name.
     */
    @Query("SELECT o FROM OnlineStore o WHERE o.user = ?1")
    Optional<OnlineStore> findByUser_Username(final User user);
    Optional<OnlineStore> findByUser_Username(final String username);
    Optional<OnlineStore> findByIdAndUser_username(final long id, final String username);

    @Query("SELECT o.id FROM OnlineStore o WHERE  o.user.username= :username")
    long idOfUsername(@Param("username") String username);

    Optional<OnlineStore> findByUser_username(final String username);

    @Query("SELECT o FROM OnlineStore o WHERE  o.user.username= :username")
    OnlineStore getOf(@Param("username") String username);

}
