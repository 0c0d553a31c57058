/*
 * Pages and counts a customer's point-usage entries that match a keyword, passing the search and
 * the count to UsePointsRepository queries. findAll and countAll take the same keyword and
 * customer id, so a caller can pair a page with its total.
 */
package com.selranix.shop.user.service.customer.usepoints;

import com.selranix.shop.domain.store.transaction.customers.UsePoints;
import com.selranix.shop.h2database.H2Tool;
import com.selranix.shop.repository.customer.CustomerRepository;
import com.selranix.shop.repository.customer.UsePointsRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class UsePointsSearchPaginationService {
	@Autowired
	CustomerRepository customerRepository;
	@Autowired
	UsePointsRepository usePointsRepository;
	@Autowired
	H2Tool h2Tool;

	/**
	 * offset is the page index given to PageRequest.of. For example, offset 0 with limit 20
	 * returns the first 20 matches.
	 */
	public List<UsePoints> findAll(String keyword,long id,int offset,int limit) {
		return usePointsRepository.search(keyword,id,PageRequest.of(offset, limit));	
	}
	
	public long countAll(String keyword,long id) {
		return usePointsRepository.countSearch(keyword, id);
	}
}
