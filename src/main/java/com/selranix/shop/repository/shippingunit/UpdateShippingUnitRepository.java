/*
 * Declares nothing of its own, so it offers only the inherited CrudRepository operations on
 * ShippingUnit by Long id.
 */
package com.selranix.shop.repository.shippingunit;

import com.selranix.shop.domain.store.transport.ShippingUnit;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface UpdateShippingUnitRepository extends CrudRepository<ShippingUnit, Long>{

}
