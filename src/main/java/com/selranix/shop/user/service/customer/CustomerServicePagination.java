/*
 * Pages through the session user's customers, newest id first, and counts them so callers can work
 * out the number of pages.
 */
package com.selranix.shop.user.service.customer;

import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.repository.customer.CustomerRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class CustomerServicePagination extends UserRepositoryService {
	
	@Autowired CustomerRepository customerRepository;

	public CustomerServicePagination(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}
	
	public List<Customer> findAll(int offset, int limit) {
		// offset is a zero-based page index, not a row offset: findAll(2, 10) builds
		// PageRequest.of(2, 10) and returns rows 21 to 30.
		return customerRepository.findByUser_UsernameOrderByIdDesc(mySessionInfo.getUsername(), PageRequest.of(offset, limit));
	}
	
	public long countRows() {
		return customerRepository.countByUser_Username(mySessionInfo.getUsername());
	}

	public CustomerRepository getCustomerRepository() {
		return customerRepository;
	}

}
