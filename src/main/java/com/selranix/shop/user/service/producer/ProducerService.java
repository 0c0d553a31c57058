/*
 * Reads and writes producers scoped to the session username from MySessionInfo. The exceptions are
 * findByNameAndUser and save(item, user), which take the user from the caller.
 */
package com.selranix.shop.user.service.producer;

import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.domain.store.transaction.supplier.Producer;
import com.selranix.shop.repository.supplier.ProducerRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import validate.ProducerForm;

@Service
public class ProducerService extends UserRepositoryService {
	@Autowired
	ProducerRepository producerRepository;

	public ProducerService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);

	}

	public List<Producer> findAll() {
		return producerRepository.findByUser_Username(mySessionInfo.getUsername());
	}
	public Producer findByName(String producerName) {
		return producerRepository.findByProducerNameAndUser_Username(producerName, mySessionInfo.getUsername());
	}
	
	public Producer findByNameAndUser(String producerName, String u) {
		return producerRepository.findByProducerNameAndUser_Username(producerName, u);
	}
	
	/**
	 * When no user is logged in, the item is saved with whatever user it already carries.
	 */
	public Producer save(Producer item) {
		if(mySessionInfo.getCurrentUser()!=null) {
			item.setUser(mySessionInfo.getCurrentUser());
		}
		return producerRepository.save(item);
	}
	
	public Producer save(Producer item,User user) {
		item.setUser(user);
		return producerRepository.save(item);
	}

	/**
	 * The duplicate check is by email, among the session user's producers only; the same email
	 * under another user does not count.
	 */
	public boolean exists(ProducerForm producer){
		Producer p=producerRepository.findByEmailAndUser_Username(producer.getEmail(), mySessionInfo.getUsername());
		return (p!=null);
	}
	
	/**
	 * Returns empty both when the id does not exist and when it belongs to another user.
	 */
	public Optional<Producer> findById(long id){
		return producerRepository.findByUser_UsernameAndId(mySessionInfo.getUsername(),id);
	}

	public ProducerRepository getProducerRepository() {
		return producerRepository;
	}
	
	
}
