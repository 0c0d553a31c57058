/*
 * Queries and deletes Provider rows for an owner identified by username. Deletion comes in three
 * forms: a derived delete scoped by username and id, a native SQL delete of one id, and a JPQL
 * bulk delete of a list of ids, which findidsusername can supply.
 */
package com.selranix.shop.repository.supplier;

import com.selranix.shop.domain.store.transaction.supplier.Provider;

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
public interface ProviderRepository extends CrudRepository<Provider, Long> {

    /**
     * Not scoped to a user. It returns null when absent and throws if more than one provider has
     * that name.
     */
    Provider findByProviderName(String providerName);
    Provider findByProviderNameAndUser_Username(String providerName, String username);
    List<Provider> findByUser_Username(String username);
    Provider findByEmailAndUser_Username(String email, String username);

    List<Provider> findByUser_Username(String username, Pageable pageable);

    long countByUser_Username(String username);

    long countByUser_UsernameAndProviderNameContainingIgnoreCase(String username, String providerName);

    List<Provider> findByUser_UsernameAndProviderNameContainingIgnoreCase(String username, String providerName, Pageable pageable);

    @Transactional
    @Modifying
    void deleteByUser_UsernameAndId(String username, long id);

    /**
     * Runs raw SQL against the provider table and skips the persistence context, so entities
     * already loaded in the same context are not updated.
     */
    @Transactional
    @Modifying
    @Query(value = "DELETE FROM provider WHERE id= :id", nativeQuery = true)
    void deleteItem(@Param("id") long id);

    @Transactional
    @Modifying
    void deleteAllByUser_Username(String username);

    Optional<Provider> findByUser_UsernameAndId(String username, long id);

    @Query("SELECT p.id FROM Provider p WHERE p.user.username = :username")
    List<Long> findidsusername(@Param("username") String username);

    /**
     * Loads the providers for the given ids, with no stated order.
     */
    @Query("SELECT p FROM Provider p WHERE p.id IN :ids")
    List<Provider> findIds(@Param("ids") List<Long> ids);

    /**
     * Bulk delete by id with no username check and no entity cascades.
     */
    @Transactional
    @Modifying
    @Query("DELETE FROM Provider p WHERE p.id IN :ids")
    void deleteIds(@Param("ids") List<Long> ids);
}
