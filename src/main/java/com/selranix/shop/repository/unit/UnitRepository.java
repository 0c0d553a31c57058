/*
 * Spring Data CRUD repository for Unit entities keyed by Integer.
 */
package com.selranix.shop.repository.unit;

import com.selranix.shop.domain.store.product.unit.Unit;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface UnitRepository extends CrudRepository<Unit, Integer> {

    /**
     * Returns null, not an Optional, when no unit has this displayName.
     */
    Unit findByDisplayName(String displayName);
}
