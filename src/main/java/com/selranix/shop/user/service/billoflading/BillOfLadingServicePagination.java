/*
 * Lists and counts the bills of lading whose order's operation belongs to the session user, taken
 * from the mySessionInfo passed to the superclass. Results can be filtered by status and are
 * sorted by id descending. PageRequest.of takes a zero-based page number and a page size, so
 * offset is a page index, not a row offset: offset 2 with limit 20 returns rows 40 to 59 of the
 * sorted list. The count methods give the matching totals for working out the number of pages.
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
public class BillOfLadingServicePagination extends UserRepositoryService {
	@Autowired
	BillOfLadingRepository buildOfLadingRepository;

	public BillOfLadingServicePagination(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}


	public List<BillOfLading> findAll(final int offset, final int limit) {
		return buildOfLadingRepository.findByOrder_Operation_User_UsernameOrderByIdDesc(mySessionInfo.getUsername(), PageRequest.of(offset, limit));
	}
	
	public List<BillOfLading> findByStatus(String status,final int offset, final int limit) {
		return buildOfLadingRepository.findByOrder_Operation_User_UsernameAndStatusOrderByIdDesc(mySessionInfo.getUsername(), status, PageRequest.of(offset, limit));
	}

	public long countRows() {
	    return buildOfLadingRepository.countByOrder_Operation_User_Username(mySessionInfo.getUsername());
	}
	
	public long countByStatus(String status) {
		return buildOfLadingRepository.countByOrder_Operation_User_UsernameAndStatus(mySessionInfo.getUsername(),status);
	}

}
