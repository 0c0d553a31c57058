/*
 * Spring Data repository for Value rows. It offers paged lookups by the owning property's name or
 * over all rows, plus a native delete by id.
 */
package com.selranix.shop.repository.product.customfield;

import com.selranix.shop.domain.store.product.Value;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface ValueRepository  extends CrudRepository<Value, Long> {

    /**
     * Derived query that follows the property association and matches its propertyName exactly;
     * the Pageable sets offset and limit.
     */
    List<Value> findByProperty_PropertyName(final String quartier , Pageable pageable);
    List<Value> findAll( Pageable pageable);

    /**
     * Deletes straight from value_data by id, outside the entity lifecycle.
     */
    @Modifying
    @Transactional
    @Query(value = "DELETE FROM  value_data WHERE id = :id" , nativeQuery = true)
    void deleteId(@Param("id") long id);
}
