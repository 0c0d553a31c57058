/*
 * Spring Data CRUD repository for QuanHuyen rows keyed by Integer, using only inherited methods.
 */
package com.selranix.shop.repository.address;

import com.selranix.shop.domain.vietnam.QuanHuyen;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface QuanHuyenRepository extends CrudRepository<QuanHuyen, Integer> {
	
}
