/*
 * Spring Data repository for Property rows that inherits the CrudRepository operations and adds
 * one delete by primary key.
 */
package com.selranix.shop.repository.product.customfield;

import com.selranix.shop.domain.store.product.Property;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface PropertyRepository  extends CrudRepository<Property, Long> {


    @Modifying
    @Transactional
    @Query(value = "DELETE FROM  property WHERE id = :id" , nativeQuery = true)
    void deleteId(@Param("id") long id);
}
