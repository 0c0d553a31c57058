/*
 * Lists the users for the session's username one page at a time, and counts them all so a caller
 * can size the pager.
 */
package com.selranix.shop.admin.datamanager.service;

import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class DatamangerServicePagination extends UserRepositoryService {
	public DatamangerServicePagination(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	@Autowired
	private UserRepository userRepository;
	
	/**
	 * offset is the zero-based page number passed to PageRequest.of, not a row offset: offset 0
	 * with limit 20 returns the first 20 rows, and offset 1 returns the next 20.
	 */
	public List<User> findAll(int offset, int limit) {
		return userRepository.findListDataManager(mySessionInfo.getUsername(), PageRequest.of(offset, limit));
	}
	
	public long countAll() {
		return userRepository.countDataManager(mySessionInfo.getUsername());
	}

}
