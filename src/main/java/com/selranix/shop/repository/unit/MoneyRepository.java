/*
 * Spring Data repository for Money entities keyed by Integer, adding display-name and
 * primitive-int id lookups.
 */
package com.selranix.shop.repository.unit;

import com.selranix.shop.domain.store.money.unit.Money;

import java.util.Optional;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface MoneyRepository extends CrudRepository<Money, Integer> {

    /**
     * The return type is not Optional, so Spring Data returns null when no displayName matches.
     */
    Money findByDisplayName(String displayName);

    Optional<Money> findById(int id);
}
