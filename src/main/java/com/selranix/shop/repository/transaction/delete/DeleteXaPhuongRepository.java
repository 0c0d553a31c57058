/*
 * Collects XaPhuong ids for a set of customers, clears both their xaPhuongData and customer links
 * and bulk-deletes them. The lookup has to run first, because removeXaPhuongData nulls customer,
 * the field getIds filters on.
 */
package com.selranix.shop.repository.transaction.delete;

import com.selranix.shop.domain.vietnam.XaPhuong;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface DeleteXaPhuongRepository
        extends CrudRepository<XaPhuong, Long> {

    @Query("SELECT DISTINCT(i.id) FROM XaPhuong i WHERE  i.customer.id IN :ids ")
    List<Long> getIds(@Param("ids") List<Long> ids);

    @Transactional
    @Modifying
    @Query("UPDATE XaPhuong p SET p.xaPhuongData = NULL, p.customer= NULL  WHERE p.id IN :ids")
    void removeXaPhuongData(@Param("ids") List<Long> ids);

    /**
     * Bulk JPQL delete: XaPhuong objects already loaded in the persistence context are left
     * unchanged, and no cascades run.
     */
    @Transactional
    @Modifying
    @Query("DELETE FROM XaPhuong p WHERE p.id IN :ids")
    void deleteIds(@Param("ids") List<Long> ids);

}
