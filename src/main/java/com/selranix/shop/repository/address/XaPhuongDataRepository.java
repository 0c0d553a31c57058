/*
 * CRUD repository for XaPhuongData rows keyed by Integer, with no methods beyond those
 * CrudRepository provides.
 */
package com.selranix.shop.repository.address;

import com.selranix.shop.domain.vietnam.XaPhuongData;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface XaPhuongDataRepository extends CrudRepository<XaPhuongData, Integer> {

}
