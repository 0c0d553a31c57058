/*
 * Serves the session user's bills of lading: reads filter by the username from MySessionInfo
 * through each bill's order, operation and user, so only bills on that user's orders are returned,
 * and countStatus gives per-status counts for a given id.
 */
package com.selranix.shop.user.service.billoflading;

import com.selranix.shop.domain.store.transport.BillOfLading;
import com.selranix.shop.repository.billoflading.BillOfLadingRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import constant.OrderConstant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BillOfLadingService extends UserRepositoryService{
	@Autowired
	BillOfLadingRepository buildOfLadingRepository;
	
	public BillOfLadingService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}
	
	/**
	 * Saves whatever it is given, with no username filter, unlike the read methods.
	 */
	public BillOfLading save(BillOfLading item) {
		return buildOfLadingRepository.save(item);
	}

	public List<BillOfLading> findAll() {
		return buildOfLadingRepository.findByOrder_Operation_User_Username(mySessionInfo.getUsername());
	}
	
	public Optional<BillOfLading> findById(long id) {
		// Empty both when no bill has this id and when the bill belongs to another user.
		return buildOfLadingRepository.findByOrder_Operation_User_UsernameAndId(mySessionInfo.getUsername(), id);
	}
	
	/**
	 * Runs one count query per status in OrderConstant.billOfLadingStatus. Statuses with no bills
	 * are still present with 0, and iteration order of the map is unspecified.
	 */
	public Map<String,Long> countStatus(long id) {
		Map<String,Long> map = new HashMap<String,Long>();
		for(String s:OrderConstant.billOfLadingStatus) {
			// One repository count per status, scoped to the session user and the given id.
			long count = buildOfLadingRepository.countShippingunitId(mySessionInfo.getUsername(),s,id);
			map.put(s, count);

		}
		return map;		
	}
}
