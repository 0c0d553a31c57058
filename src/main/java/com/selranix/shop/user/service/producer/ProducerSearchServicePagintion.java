/*
 * Searches the session user's producers, a page at a time, by a case-insensitive substring of the
 * producer name, and counts the matches with the same filter so a caller can work out the page
 * count.
 */
package com.selranix.shop.user.service.producer;

import com.selranix.shop.domain.store.transaction.supplier.Producer;
import com.selranix.shop.repository.supplier.ProducerRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class ProducerSearchServicePagintion extends UserRepositoryService {
	@Autowired
	ProducerRepository producerRepository;

	public ProducerSearchServicePagintion(MySessionInfo mySessionInfo) {
		super(mySessionInfo);

	}
	
	
	/**
	 * offset is the zero-based page index, not a row offset: offset 2 with limit 10 returns
	 * matches 21 to 30. PageRequest.of rejects a negative offset or a limit below 1.
	 */
	public List<Producer> findAll(String keyword,int offset,int limit){
		return producerRepository.findByUser_UsernameAndProducerNameContainingIgnoreCase(mySessionInfo.getUsername(),keyword,PageRequest.of(offset,limit));
	}
	public long countRows(String keyword) { 
		return producerRepository.countByUser_UsernameAndProducerNameContainingIgnoreCase(mySessionInfo.getUsername(),keyword);
	}


	public ProducerRepository getProducerRepository() {
		return producerRepository;
	}
	

	
 
}
