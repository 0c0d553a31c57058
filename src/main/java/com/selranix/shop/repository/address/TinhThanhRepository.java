/*
 * CRUD repository for TinhThanh rows keyed by Integer, plus one derived query listing rows by
 * exact country value.
 */
package com.selranix.shop.repository.address;

import com.selranix.shop.domain.vietnam.TinhThanh;

import java.util.List;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface TinhThanhRepository extends CrudRepository<TinhThanh, Integer> {

    List<TinhThanh> findByCountry(String country);
}
