/*
 * Pages through the session user's producers and counts them for page totals. It also offers a
 * lookup by name, a save that attaches the current user, and an email duplicate check, each scoped
 * to the session username except findByNameAndUser.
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

import validate.ProducerForm;

@Service
public class ProducerServicePagintion extends UserRepositoryService {
	@Autowired
	ProducerRepository producerRepository;

	public ProducerServicePagintion(MySessionInfo mySessionInfo) {
		super(mySessionInfo);

	}

	
	/**
	 * offset is a page index: offset 0 with limit 20 gives the first 20 producers, and offset 1
	 * gives the next 20.
	 */
	public List<Producer> findAll(int offset,int limit) {
		return producerRepository.findByUser_Username(mySessionInfo.getUsername(),PageRequest.of(offset,limit));
	}
	public Producer findByName(String producerName) {
		return producerRepository.findByProducerNameAndUser_Username(producerName, mySessionInfo.getUsername());
	}
	
	public Producer findByNameAndUser(String producerName, String u) {
		return producerRepository.findByProducerNameAndUser_Username(producerName, u);
	}
	
	public Producer save(Producer item) {
		if(mySessionInfo.getCurrentUser()!=null) {
			item.setUser(mySessionInfo.getCurrentUser());
		}
		return producerRepository.save(item);
	}
	
	
	public boolean exists(ProducerForm producer){
		Producer p=producerRepository.findByEmailAndUser_Username(producer.getEmail(), mySessionInfo.getUsername());
		return (p!=null);
	}
	
 	
	/**
	 * Counts all of the user's producers, matching the unfiltered findAll, so total pages is
	 * countRows divided by limit rounded up; for example, 45 rows at limit 20 gives 3 pages.
	 */
	public long countRows() { 
		return producerRepository.countByUser_Username(mySessionInfo.getUsername());
	}

	public ProducerRepository getProducerRepository() {
		return producerRepository;
	}
	
	

	
 
}
