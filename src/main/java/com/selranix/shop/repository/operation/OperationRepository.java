/*
 * Spring Data repository for Operation records scoped by owner username, with lookups by name or
 * phone, paged listing, keyword search with matching counts, and deletes.
 */
package com.selranix.shop.repository.operation;

import com.selranix.shop.domain.store.money.operation.Operation;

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
public interface OperationRepository extends CrudRepository<Operation, Long>{


    Operation findByName(String name);
    Operation findByNameAndUser_Username(String name, String username);
    List<Operation> findByUser_Username(String username);
    Operation findByPhoneAndUser_Username(String phone, String username);
    List<Operation> findByUser_Username(String username, Pageable pageable);
    long countByUser_Username(String username);
    /**
     * Pairs with the paged search below, using the same username and case-insensitive substring
     * filter on name, so its count gives the total for page navigation.
     */
    long countByUser_UsernameAndNameContainingIgnoreCase(String username, String keyword);
    List<Operation> findByUser_UsernameAndNameContainingIgnoreCase(String username, String keyword, Pageable pageable);
    /**
     * A derived delete loads the matching entity and removes it, inside its own transaction when
     * the caller has none.
     */
    @Modifying
    @Transactional
    void deleteByUser_UsernameAndId(String username, long id);

    @Modifying
    @Transactional
    void deleteAllByUser_Username(String username);

    Optional<Operation> findByUser_UsernameAndId(String username, long id);

    /**
     * Selecting two columns makes each list element an Object array that holds id and then name.
     */
    @Query("SELECT id,name FROM Operation o WHERE o.user.username= :username")
    List<Object> findAllName(@Param("username") String username);

}
