/*
 * Serves paged keyword searches over the users tied to the session's username. It also supplies a
 * matching count, so a caller can work out the number of pages, and both queries receive the same
 * username and keyword.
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
public class DatamangerSearchServicePagination extends UserRepositoryService {
	public DatamangerSearchServicePagination(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	@Autowired
	private UserRepository userRepository;
	
	/**
	 * PageRequest.of takes offset as a zero-based page index and limit as the page size, so offset
	 * 2 with limit 10 asks for rows 20 to 29 of the search result.
	 */
	public List<User> findAll(String keyword,int offset, int limit) {
		return userRepository.searchListDataManager(mySessionInfo.getUsername(), keyword,PageRequest.of(offset, limit));
	}
	
	public long countAll(String keyword) {
		return userRepository.countListDataManager(mySessionInfo.getUsername(),keyword);
	}

}
