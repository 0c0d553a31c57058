/*
 * Deletes the session user's shipping units, by single id, by id list or all at once, only when
 * the session role passes RoleConstant.deleteRole. Each deletion first calls removeShippingUnit on
 * the bill-of-lading repository with the unit id. It then goes through each linked ward: it clears
 * the ward's link to the unit, saves the ward and deletes it. Last, it empties the unit's ward
 * set, saves the unit and deletes the saved instance.
 */
package com.selranix.shop.user.service.shippingunit;

import com.selranix.shop.domain.store.transport.ShippingUnit;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.billoflading.UpdateBillOfLadingRepository;
import com.selranix.shop.repository.shippingunit.ShippingUnitRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import constant.RoleConstant;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeleteShippingUnitService extends UserRepositoryService {
	@Autowired
	ShippingUnitRepository shippingunitRepository;	
	@Autowired
	UpdateBillOfLadingRepository updateBillOfLadingRepository;	
	@Autowired
	XaPhuongRepository xaPhuongRepository;	
	
	public DeleteShippingUnitService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}
	
	public void deleteId(long id) {
		deleteIdCommon(id);		
	}
	
	public void deleteIds(List<Long> ids) {
		// Each id gets its own role check and lookup; ids not owned by the session user are
		// skipped without error.
		for (Long id : ids) {
			deleteIdCommon(id);		
		}		
	}
	
	public void deleteAll() 
	{		
		// Without the delete role, the method returns silently and deletes nothing.
		if (!RoleConstant.deleteRole(mySessionInfo.getRole())) {
			return;
		}
		
		List<ShippingUnit> list = shippingunitRepository.findByUser_Username(mySessionInfo.getUsername());
		for (ShippingUnit item : list) {
			updateBillOfLadingRepository.removeShippingUnit(item.getId());		
			Set<XaPhuong> set = item.getXaphuongs();
			for (XaPhuong i : set) {
				i.setShippingunit(null);
				xaPhuongRepository.save(i);
				xaPhuongRepository.delete(i);
			}
			item.setXaphuongs(null);
			// The unit is saved with its ward set cleared before deletion, and the instance
			// returned by save is the one passed to delete.
			item = shippingunitRepository.save(item);
			shippingunitRepository.delete(item);
		}	
	}
	
	/**
	 * Takes the bill-of-lading and ward steps of deleteAll.
	 */
	public void deleteAllWithData() 
	{		
		if (!RoleConstant.deleteRole(mySessionInfo.getRole())) {
			return;
		}
		
		deleteAll();
	}
	
	
	private void deleteIdCommon(long id) 
	{
		if (!RoleConstant.deleteRole(mySessionInfo.getRole())) {
			return;
		}
		
		// Lookup uses both username and id, so an id owned by another user yields empty and
		// nothing is removed.
		Optional<ShippingUnit> optional = shippingunitRepository.findByUser_UsernameAndId(mySessionInfo.getUsername(), id);
		if (optional.isPresent()) {
			ShippingUnit sp = optional.get();
			
			// Update BillofLading
			System.out.println("updateBillOfLadingRepository.removeShippingUnit(id);");
			updateBillOfLadingRepository.removeShippingUnit(id);	
			Set<XaPhuong> xpds = sp.getXaphuongs();
			for (XaPhuong item : xpds) {
				item.setShippingunit(null);
				xaPhuongRepository.save(item);
				xaPhuongRepository.delete(item);
			}
			sp.setXaphuongs(null);
			
			System.out.println("update sp");
			sp = shippingunitRepository.save(sp);
			shippingunitRepository.delete(sp);
		}		
	}
}
