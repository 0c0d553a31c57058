/*
 * Unlinks and deletes Buyproduct rows, one at a time or in bulk, through JPQL update and delete
 * statements. The getId overloads turn import-goods ids into Buyproduct ids. removeRelation clears
 * user, importgoods and product, after which getId can no longer find those rows, so the ids must
 * be read first. These bulk statements change the database directly and leave any Buyproduct
 * already loaded in the persistence context as it was.
 */
package com.selranix.shop.repository.transaction.delete;

import com.selranix.shop.domain.store.transaction.supplier.Buyproduct;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface DeleteBuyProductRepository
        extends JpaRepository<Buyproduct, Long> {

    @Transactional
    @Modifying
    @Query("UPDATE Buyproduct p SET p.product = NULL WHERE p.product.id = :id")
    void removeProduct(@Param("id") long id);

    @Transactional
    @Modifying
    @Query("UPDATE Buyproduct p SET p.importgoods = NULL WHERE p.id = :id")
    void removeImportgoods(@Param("id") long id);

    @Transactional
    @Modifying
    @Query("UPDATE Buyproduct p SET p.user = NULL WHERE p.id = :id")
    void removeUser(@Param("id") long id);

    /**
     * Single-id form of the lookup at the end of this repository. Both filter on importgoods,
     * unlike removeImportgoods and removeUser, which match the Buyproduct's own id.
     */
    @Query("SELECT id FROM Buyproduct i WHERE  i.importgoods.id = :id ")
    List<Long> getId(@Param("id") long id);

    @Transactional
    @Modifying
    @Query("UPDATE Buyproduct p SET p.user = NULL, p.importgoods = NULL, p.product = NULL WHERE p.id = :id")
    void removeRelation(@Param("id") long id);

    @Transactional
    @Modifying
    @Query("UPDATE Buyproduct p SET p.user = NULL, p.importgoods = NULL, p.product = NULL WHERE p.id IN :ids")
    void removeRelation(@Param("ids") List<Long> ids);

    @Transactional
    @Modifying
    @Query("DELETE FROM Buyproduct p WHERE p.id IN :ids")
    void deleteIds(@Param("ids") List<Long> ids);

    @Transactional
    @Modifying
    @Query("DELETE FROM Buyproduct p WHERE p.id = :id")
    void deleteId(@Param("id") Long id);

    @Query("SELECT DISTINCT(i.id) FROM Buyproduct i WHERE  i.importgoods.id IN :ids ")
    List<Long> getId(@Param("ids") List<Long> ids);

}
