/*
 * Pages through the session user's operations whose name contains a keyword, ignoring case, and
 * counts the matches. offset is a page index for PageRequest.of, so offset 1 with limit 5 returns
 * matches 5 to 9. countRows applies the same keyword filter, so its total agrees with the pages.
 */
package com.selranix.shop.admin.service.operation;

import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.repository.operation.OperationRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class OperationServiceSearchPagination extends UserRepositoryService {

	@Autowired
	OperationRepository operationRepository;

	public OperationServiceSearchPagination(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	/**
	 * Matching is a case-insensitive substring test on the name, so keyword "ab" matches both
	 * "Lab" and "ABC".
	 */
	public List<Operation> findAll(String keyword, int offset, int limit) {
		return operationRepository.findByUser_UsernameAndNameContainingIgnoreCase(mySessionInfo.getUsername(),
				keyword, PageRequest.of(offset, limit));
	}

	/**
	 * Uses the same username and keyword filter as findAll, without paging.
	 */
	public long countRows(String keyword) {
		return operationRepository.countByUser_UsernameAndNameContainingIgnoreCase(mySessionInfo.getUsername(),
				keyword);
	}
}
