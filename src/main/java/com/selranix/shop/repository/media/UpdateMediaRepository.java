/*
 * Spring Data repository that detaches Media rows from products through native SQL updates, and
 * lists the media attached to one product id.
 */
package com.selranix.shop.repository.media;

import com.selranix.shop.domain.app.media.Media;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface UpdateMediaRepository extends JpaRepository<Media, Long>{

    /**
     * Clears the product link on every media row that points at the given product, and the media
     * rows themselves stay. The native update skips the persistence context, so Media objects
     * already loaded keep their old product.
     */
    @Modifying
    @Transactional
    @Query(value = "UPDATE media SET product_id=null WHERE product_id = :id", nativeQuery=true)
    void removeProductOfMedia(@Param("id")long id);

    List<Media> findByProduct_Id(long productId);

    /**
     * Clears the product link on all media owned by the username.
     */
    @Modifying
    @Transactional
    @Query(value = "UPDATE media SET product_id=null WHERE  username = :username", nativeQuery=true)
    void removeAllProductOfMedia(@Param("username") String username);

}
