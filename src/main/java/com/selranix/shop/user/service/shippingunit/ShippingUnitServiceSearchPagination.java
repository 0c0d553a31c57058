/*
 * Searches the session user's shipping units by keyword and pages the results; countRows uses the
 * same rules so counts match the pages. The keyword chooses the field: text that parses as an int
 * searches phone, text containing "@" searches email, and anything else searches name. Each is a
 * case-insensitive substring match.
 */
package com.selranix.shop.user.service.shippingunit;

import com.selranix.shop.domain.store.transport.ShippingUnit;
import com.selranix.shop.repository.shippingunit.ShippingUnitRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class ShippingUnitServiceSearchPagination extends UserRepositoryService {
	@Autowired
	ShippingUnitRepository shippingunitRepository;	
	
	public ShippingUnitServiceSearchPagination(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}
	
	public List<ShippingUnit> findAll(String keyword, int offset, int limit) {
		// An empty keyword returns an empty list without querying.
		if (keyword.equals("")) {
			return new ArrayList<>();
		}
		try {
			// The parsed value is thrown away; only whether parsing succeeds matters. For example,
			// "0912" goes to the phone search, while "abc@x" throws and goes to the email branch.
			Integer.valueOf(keyword);
			return shippingunitRepository.findByUser_UsernameAndPhoneContainingIgnoreCase(mySessionInfo.getUsername(), keyword, PageRequest.of(offset, limit));
		}catch (Exception exc) {
			if (keyword.indexOf("@") != -1) {
				return shippingunitRepository.findByUser_UsernameAndEmailContainingIgnoreCase(mySessionInfo.getUsername(), keyword, PageRequest.of(offset, limit));
			}
			else {
				return shippingunitRepository.findByUser_UsernameAndNameContainingIgnoreCase(mySessionInfo.getUsername(), keyword, PageRequest.of(offset, limit));
			}
		}		
	}
	
	public long countRows(String keyword) {
		if (keyword.equals("")) {
			// An empty keyword counts as zero, which matches the empty list from findAll.
			return 0l;
		}
		try {
			Integer.valueOf(keyword);
			return shippingunitRepository.countByUser_UsernameAndPhoneContainingIgnoreCase(mySessionInfo.getUsername(), keyword);
		}catch (Exception exc) {
			if (keyword.indexOf("@") != -1) {
				return shippingunitRepository.countByUser_UsernameAndEmailContainingIgnoreCase(mySessionInfo.getUsername(), keyword);
			}
			else {
				return shippingunitRepository.countByUser_UsernameAndNameContainingIgnoreCase(mySessionInfo.getUsername(), keyword);
			}
		}		
	}
}
