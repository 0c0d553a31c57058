/*
 * Reads and saves shipping units for the session user. Lookups filter by the session username.
 * Save sets the session user as owner when one is present; otherwise it leaves the item's user
 * unchanged.
 */
package com.selranix.shop.user.service.shippingunit;

import com.selranix.shop.domain.store.transport.ShippingUnit;
import com.selranix.shop.repository.shippingunit.ShippingUnitRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ShippingUnitService extends UserRepositoryService {
	@Autowired
	ShippingUnitRepository shippingunitRepository;	
	
	public ShippingUnitService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}
	
	public ShippingUnit save(ShippingUnit item) {
		if (mySessionInfo.getCurrentUser() != null) {
			item.setUser(mySessionInfo.getCurrentUser());
		}
		
		return shippingunitRepository.save(item);
	}

	public List<ShippingUnit> findAll() {
		return shippingunitRepository.findByUser_Username(mySessionInfo.getUsername());
	}
	
	public Optional<ShippingUnit> findById(long id) {
		// An id that belongs to another user returns an empty Optional instead of the unit.
		return shippingunitRepository.findByUser_UsernameAndId(mySessionInfo.getUsername(), id);
	}
}
