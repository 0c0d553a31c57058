/*
 * Pages through the session user's shipping units, with countRows giving the total so callers can
 * work out the number of pages.
 */
package com.selranix.shop.user.service.shippingunit;

import com.selranix.shop.domain.store.transport.ShippingUnit;
import com.selranix.shop.repository.shippingunit.ShippingUnitRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class ShippingUnitServicePagination extends UserRepositoryService {
	@Autowired
	ShippingUnitRepository shippingunitRepository;	
	
	public ShippingUnitServicePagination(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	public List<ShippingUnit> findAll(int offset, int limit) {
		// PageRequest.of takes a zero-based page index and a page size, so offset is a page
		// number, not a row offset: offset 2 with limit 10 returns rows 20 to 29.
		return shippingunitRepository.findByUser_Username(mySessionInfo.getUsername(), PageRequest.of(offset, limit));
	}
	
	public long countRows() {
		return shippingunitRepository.countByUser_Username(mySessionInfo.getUsername());
	}
}
