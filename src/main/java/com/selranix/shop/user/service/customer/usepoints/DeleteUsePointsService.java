/*
 * Deletes one customer's point-usage entries: a single id, a list of ids, all of them, or those a
 * keyword search matches. Every removal takes the same two steps: it clears the entry's customer
 * link and saves it, then deletes the entry by id. deleteIdCommon, deleteAll and deleteSearh do
 * nothing unless RoleConstant.deleteRole accepts the session's role. deleteId and deleteIds also
 * return at once in "canhan" mode.
 */
package com.selranix.shop.user.service.customer.usepoints;

import com.selranix.shop.domain.store.transaction.customers.UsePoints;
import com.selranix.shop.h2database.H2Tool;
import com.selranix.shop.repository.customer.CustomerRepository;
import com.selranix.shop.repository.customer.UsePointsRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import constant.RoleConstant;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeleteUsePointsService extends UserRepositoryService {
	@Autowired
	CustomerRepository customerRepository;
	@Autowired
	UsePointsRepository usePointsRepository;	
	@Autowired
	H2Tool h2Tool;
	public DeleteUsePointsService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	
	}
	public void deleteId(long customerid,long id) {
	    if(h2Tool.getType().equals("canhan")) {
	    	return;
	    }
		deleteIdCommon(customerid,id);
	}
	
	/**
	 * Each id goes through deleteIdCommon, which checks the role again for every id. Ids that are
	 * not found are skipped without error.
	 */
	public void deleteIds(long customerid,List<Long> ids) {
	    if(h2Tool.getType().equals("canhan")) {
	    	return;
	    }
		for(Long id: ids) {
			deleteIdCommon(customerid,id);
		}
	}
	/**
	 * The lookup uses both the customer id and the entry id. An id that belongs to another
	 * customer is therefore not found and is silently skipped. The customer link is cleared and
	 * saved before deleteById, so the delete runs on a row no longer tied to the customer.
	 */
	public void deleteIdCommon(long customerid,long id) {
		if(!RoleConstant.deleteRole(mySessionInfo.getRole())) return;
		Optional<UsePoints> optional = usePointsRepository.findByCustomer_IdAndId(customerid,id);
	   if(optional.isPresent()) {
		   UsePoints up = optional.get();
		   up.setCustomer(null);
		   usePointsRepository.save(up);
		   usePointsRepository.deleteById(id);
	   }
	}
	
	
	/**
	 * Loads every entry of the customer and removes each one with the same unlink, save, delete
	 * steps that deleteIdCommon uses.
	 */
	public void deleteAll(long customerid) {
		if(!RoleConstant.deleteRole(mySessionInfo.getRole())) return;
		List<UsePoints> list = usePointsRepository.findByCustomer_Id(customerid);
		for(UsePoints item: list) {
			   item.setCustomer(null);
			   usePointsRepository.save(item);
			usePointsRepository.deleteById(item.getId());
		}
	}
	
	/**
	 * Deletes every entry that searchAll returns for this customer and keyword, using the same
	 * unlink-then-delete steps.
	 */
	public void deleteSearh(long customerid,String keyword) {
		if(!RoleConstant.deleteRole(mySessionInfo.getRole())) return;
		List<UsePoints> list = usePointsRepository.searchAll(customerid,keyword);
		for(UsePoints item: list) {
			   item.setCustomer(null);
			   usePointsRepository.save(item);
			usePointsRepository.deleteById(item.getId());
		}
	}

}
