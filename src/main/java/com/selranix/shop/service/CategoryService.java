/*
 * Service contract for saving a Category and listing all stored categories.
 */
package com.selranix.shop.service;

import com.selranix.shop.domain.store.product.Category;

import java.util.List;

public interface CategoryService {

    void save(Category category);

    List<Category> findAll();
}
