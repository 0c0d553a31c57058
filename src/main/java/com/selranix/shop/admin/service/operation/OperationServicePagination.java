/*
 * Pages through the session user's operations and counts them for navigation. findAll passes
 * offset to PageRequest.of as a page index, not a row offset, so offset 2 with limit 10 returns
 * rows 20 to 29. countRows gives the total used to size the pages.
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
public class OperationServicePagination extends UserRepositoryService {

	@Autowired
	OperationRepository operationRepository;

	public OperationServicePagination(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	public List<Operation> findAll(int offset, int limit) {
		return operationRepository.findByUser_Username(mySessionInfo.getUsername(), PageRequest.of(offset, limit));
	}

	/**
	 * The count ignores paging and covers all of the user's operations.
	 */
	public long countRows() {
		return operationRepository.countByUser_Username(mySessionInfo.getUsername());
	}
}
