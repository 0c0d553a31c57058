/*
 * Reads a customer's point history and point totals by customer id, delegating every query to
 * CustomerPointsRepository.
 */
package com.selranix.shop.user.beans.onlinestore.service;

import com.selranix.shop.domain.store.transaction.customers.CustomerPoints;
import com.selranix.shop.repository.customer.CustomerPointsRepository;

import java.util.List;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class OnlineCustomerPointsService {
	@Autowired
	UrlService urlService;

	@Autowired
	HttpSession httpSession;

	@Value("${default.user}")
	String username;

	@Autowired
	CustomerPointsRepository customerPointsRepository;

	/**
	 * offset is the zero-based page index and length is the page size, so offset 1 with length 20
	 * returns entries 21 to 40. A negative offset or a length below one makes PageRequest.of throw
	 * IllegalArgumentException.
	 */
	public List<CustomerPoints> earnPoints(long id, int offset, int length) {
		return customerPointsRepository.earnPoints(id, PageRequest.of(offset, length));
	}

	public Double total(long id) {
		return customerPointsRepository.countTotal(id);
	}

	public Double used(long id) {
		return customerPointsRepository.countUsed(id);
	}

	public Double unused(long id) {
		return customerPointsRepository.countUnused(id);
	}

}
