/*
 * Finds, counts and stores customers. Most queries filter by the session username, so a user
 * reaches only their own customers. findByProviderName and save(item, user) take the owner from
 * the caller instead.
 */
package com.selranix.shop.user.service.customer;

import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.repository.customer.CustomerRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import validate.CustomerForm;

@Service
public class CustomerService extends UserRepositoryService {
	
	@Autowired CustomerRepository customerRepository;

	public CustomerService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}
	
	public List<Customer> findAll() {
		return customerRepository.findByUser_Username(mySessionInfo.getUsername());
	}

	public Customer findByName(String fullname) {
		return customerRepository.findByFullnameAndUser_Username(fullname, mySessionInfo.getUsername());
	}
	
	/**
	 * Same lookup as findByName, but under the username passed in rather than the session's.
	 */
	public Customer findByProviderName(String fullname, String u) {
		return customerRepository.findByFullnameAndUser_Username(fullname, u);
	}
	
	public Customer save(Customer item) {
		// The owner is set only when a session user exists; otherwise the item keeps whatever user
		// it already carries.
		if (mySessionInfo.getCurrentUser() != null) item.setUser(mySessionInfo.getCurrentUser());
		return customerRepository.save(item);
	}
	
	public Customer save(Customer item, User user) {
		item.setUser(user);
		return customerRepository.save(item);
	}
	
	public Customer update(Customer item) {
		// Saves the item as given, without setting or checking its owner.
		return customerRepository.save(item);
	}
	
	public long countRows() {
		return customerRepository.countByUser_Username(mySessionInfo.getUsername());
	}
	
	public boolean exists(CustomerForm item) {
		// Duplicate check by phone number, limited to the session user's customers.
		Customer p = customerRepository.findByPhoneAndUser_Username(item.getPhone(), mySessionInfo.getUsername());
		return p != null;
	}
	
	public Optional<Customer> findById(long id) {
		return customerRepository.findByUser_UsernameAndId(mySessionInfo.getUsername(), id);
	}
	
	public boolean checkCode(String code) {
		System.out.println("checkCode " + code);
		// True when the session user already has a customer with this code.
		return customerRepository.findByUser_UsernameAndCode(mySessionInfo.getUsername(), code).isPresent();
	}

	public CustomerRepository getCustomerRepository() {
		return customerRepository;
	}

}
