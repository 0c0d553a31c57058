/*
 * Spring Data repository listing products by quickorder flag, optionally narrowed to one category
 * name, newest id first within each requested page.
 */
package com.selranix.shop.repository.product;

import com.selranix.shop.domain.store.product.Product;

import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CustomerProductRepository extends CrudRepository<Product, Long>{

    List<Product> findByQuickorderOrderByIdDesc(boolean quickOrder, Pageable pageable);

    List<Product> findByQuickorderAndCategory_CategoryNameOrderByIdDesc(boolean quickOrder,final String categoryName, Pageable pageable);

}
