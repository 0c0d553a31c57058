/*
 * Plain CRUD access to Buyproduct rows keyed by Long, with no queries beyond those CrudRepository
 * inherits.
 */
package com.selranix.shop.repository.jpa;

import com.selranix.shop.domain.store.transaction.supplier.Buyproduct;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface BuyProductJPARepository extends CrudRepository<Buyproduct, Long>{

}
