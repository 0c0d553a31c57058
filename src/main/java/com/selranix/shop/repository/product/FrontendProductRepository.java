/*
 * Spring Data repository for storefront product reads filtered on the publicity flag. It returns a
 * single product by id, products by highest sale count, products newest first, and the newest
 * products within one category.
 */
package com.selranix.shop.repository.product;

import com.selranix.shop.domain.store.product.Product;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Pageable;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FrontendProductRepository extends CrudRepository<Product, Long>{

    Optional<Product> findByIdAndPublicity(long productId, boolean publicity);

    List<Product> findByPublicityOrderBySaleDesc(boolean publicity, Pageable pageable);

    List<Product> findByPublicityOrderByIdDesc(boolean publicity, Pageable pageable);

    List<Product> findByPublicityAndCategory_IdOrderByIdDesc(boolean publicity,long categoryId, Pageable pageable);

}
