/*
 * Searches the session user's customers by one keyword, picking the field from the keyword's form,
 * and returns a page of matches. The search covers email, phone, or name and code. countRows
 * follows the same branches so its total agrees with the pages. checkExists maps a customer code
 * to its id.
 */
package com.selranix.shop.user.service.customer;

import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.repository.customer.CustomerRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class CustomerServiceSearchPagination extends UserRepositoryService {

	@Autowired CustomerRepository customerRepository;
	
	public CustomerServiceSearchPagination(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}
	
	public List<Customer> findAll(String keyword, int offset, int limit) {
		// keyword must not be null. An empty keyword returns an empty list without querying.
		if (keyword.equals("")) {
			return new ArrayList<Customer>();
		}
		
		// Any '@' selects a case-insensitive email search, e.g. "ann@" matches every email
		// containing it.
		if (keyword.indexOf("@") != -1) {
			return customerRepository.findByUser_UsernameAndEmailContainingIgnoreCase(mySessionInfo.getUsername(), keyword, PageRequest.of(offset, limit));
		}
		try {
			// The parse only tests the keyword's form. "0912" parses and goes to the phone search,
			// while letters or a number beyond int range, such as 3000000000, throw and fall to
			// the name and code search.
			Integer.valueOf(keyword);
			return customerRepository.findByUser_UsernameAndPhoneContainingIgnoreCase(mySessionInfo.getUsername(), keyword, PageRequest.of(offset, limit));
		}
		catch(Exception e) {
			// Every keyword that is not an email and does not parse as an int is searched here.
			return customerRepository.findFullnameCode(mySessionInfo.getUsername(), keyword, PageRequest.of(offset, limit));
		}
	}
	
	/**
	 * Picks the same branch as findAll, so totals match its pages. An empty keyword counts
	 * zero, as findAll returns no rows for it.
	 */
	public long countRows(String keyword) {
		if (keyword.equals("")) {
			return 0;
		}
		if (keyword.indexOf("@") != -1) {
			return customerRepository.countByUser_UsernameAndEmailContainingIgnoreCase(mySessionInfo.getUsername(), keyword);
		}
		try {
			Integer.valueOf(keyword);
			return customerRepository.countByUser_UsernameAndPhoneContainingIgnoreCase(mySessionInfo.getUsername(), keyword);
		}
		catch(Exception e) {
			return customerRepository.countFullnameCode(mySessionInfo.getUsername(), keyword);
		}
		
	}
	
	public long checkExists(String code) {
		try {
			// Any exception from the lookup is turned into -1 rather than passed to the caller.
			return customerRepository.findCustomerId(mySessionInfo.getUsername(), code);
		}
		catch(Exception err) {
			return -1;
		}
	}

	public CustomerRepository getCustomerRepository() {
		return customerRepository;
	}
	
}
