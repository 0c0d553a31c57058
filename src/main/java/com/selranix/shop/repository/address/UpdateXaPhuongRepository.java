/*
 * Native SQL updates on the xa_phuong table that clear a provider or employee reference to null in
 * every row pointing at a given id.
 */
package com.selranix.shop.repository.address;

import com.selranix.shop.domain.vietnam.XaPhuong;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface UpdateXaPhuongRepository extends CrudRepository<XaPhuong,Long> {

    /**
     * Runs outside entity tracking, so XaPhuong objects already loaded in the persistence context
     * keep the old provider value.
     */
    @Modifying
    @Transactional
    @Query(value = "UPDATE xa_phuong SET provider_id=null WHERE provider_id = :id", nativeQuery = true)
    void removeProviderOfXaphuong(@Param("id") long id);

    @Modifying
    @Transactional
    @Query(value = "UPDATE xa_phuong SET employee_id=null WHERE  employee_id = :id", nativeQuery = true)
    void removeEmployeeOfXaphuong(@Param("id") long id);
}
