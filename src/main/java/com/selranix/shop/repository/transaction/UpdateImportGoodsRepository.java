/*
 * A second CRUD repository over ImportGoods that adds nothing and offers only the inherited
 * CrudRepository operations.
 */
package com.selranix.shop.repository.transaction;

import com.selranix.shop.domain.store.transaction.supplier.ImportGoods;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface UpdateImportGoodsRepository extends CrudRepository<ImportGoods, Long> {

}
