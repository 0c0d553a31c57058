/*
 * Records, updates, pages and totals a customer's point-usage entries through UsePointsRepository.
 * The two writes and the used-points total stop early when h2Tool.getType() equals "canhan": in
 * that mode nothing is stored and usedPoints reports 0.0. The reads go to the repository in every
 * mode. save stamps the entry with the current time and links it to the customer before it
 * persists it.
 */
package com.selranix.shop.user.service.customer.usepoints;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.store.transaction.customers.UsePoints;
import com.selranix.shop.h2database.H2Tool;
import com.selranix.shop.repository.customer.CustomerRepository;
import com.selranix.shop.repository.customer.UsePointsRepository;

import constant.Tool;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class CustomerUsePointsService {
	@Autowired
	CustomerRepository customerRepository;
	@Autowired
	UsePointsRepository usePointsRepository;
	@Autowired
	H2Tool h2Tool;
	
	/**
	 * The entry's JSON is printed only as output. A serialization failure is printed too, and the
	 * save still goes ahead. The customer link is set just before saving, so the stored row refers
	 * to that customer.
	 */
	public void save(Customer customer,UsePoints c) {
		  if(h2Tool.getType().equals("canhan")) {
		    	return;
		    }
		c.setTime(System.currentTimeMillis());
		try {
			String json = Tool.objectMapper.writeValueAsString(c);
			System.out.println(json);
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
		System.out.println("customer "+customer.getFullname());
		c.setCustomer(customer);
		c = usePointsRepository.save(c);
	}
	public void update(UsePoints up) {
		  if(h2Tool.getType().equals("canhan")) {
		    	return;
		    }
	up = usePointsRepository.save(up);	
	}
	
	/**
	 * offset is passed to PageRequest.of as a page index, not a row offset. For example, offset 2
	 * with limit 10 returns that customer's entries 21 to 30, highest id first.
	 */
	public List<UsePoints> findAll(long id,int offset,int limit) {
		return usePointsRepository.findByCustomer_IdOrderByIdDesc(id,PageRequest.of(offset, limit));	
	}
	
	public long countAll(long id) {
		return usePointsRepository.countByCustomer_Id(id);
	}
	public Optional<UsePoints> findById(long id) {
		return usePointsRepository.findById(id);
	}
	/**
	 * A null from countUsed becomes 0.0, so callers always get a number, whether or not the
	 * "canhan" mode is active.
	 */
	public Double usedPoints(long id) {
		if(h2Tool.getType().equals("canhan")) {
			return 0.0;
		}
		Double d = usePointsRepository.countUsed(id);
		if(d==null) {
			d = 0.0;
		}
		return d;
	}
}
