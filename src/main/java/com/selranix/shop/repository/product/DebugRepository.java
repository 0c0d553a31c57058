/*
 * Spring Data repository for Debug entities that uses only the inherited create, read, update and
 * delete methods.
 */
package com.selranix.shop.repository.product;

import com.selranix.shop.domain.store.product.Debug;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface DebugRepository extends CrudRepository<Debug, Long>{

}
