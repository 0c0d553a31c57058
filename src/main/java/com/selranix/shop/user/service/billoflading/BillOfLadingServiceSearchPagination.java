/*
 * Finds the session user's bills of lading by code or by status, with the user name coming from
 * the mySessionInfo passed to the superclass. findByCode matches the code against both the code
 * and the out code and concatenates the two results, so a bill matching both appears twice. This
 * needs the first list returned by the repository to accept addAll. Status search pages with a
 * zero-based page number, so offset 1 and limit 10 give rows 10 to 19, and countByStatus gives the
 * total.
 */
package com.selranix.shop.user.service.billoflading;

import com.selranix.shop.domain.store.transport.BillOfLading;
import com.selranix.shop.repository.billoflading.BillOfLadingRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class BillOfLadingServiceSearchPagination extends UserRepositoryService {
	@Autowired
	BillOfLadingRepository buildOfLadingRepository;

	public BillOfLadingServiceSearchPagination(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}


	public List<BillOfLading> findByCode(final String code) {
		List<BillOfLading> l1 = buildOfLadingRepository.findByOrder_Operation_User_UsernameAndCode(mySessionInfo.getUsername(), code);
		l1.addAll(buildOfLadingRepository.findByOrder_Operation_User_UsernameAndOutCode(mySessionInfo.getUsername(), code));
		return l1;
	}
	
	public List<BillOfLading> findByStatus(String status,final int offset, final int limit) {
		return buildOfLadingRepository.findByOrder_Operation_User_UsernameAndStatusOrderByIdDesc(mySessionInfo.getUsername(), status, PageRequest.of(offset, limit));
	}
	
	public long countByStatus(String status) {
		return buildOfLadingRepository.countByOrder_Operation_User_UsernameAndStatus(mySessionInfo.getUsername(),status);
	}

}
