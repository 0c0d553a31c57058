/*
 * Gives paged order lists for the session user, newest id first, from OrderJPARepository. Each
 * method filters by the session username plus an optional keyword on code, status or start date.
 * The offset is used as the page index in PageRequest.of and limit as the page size, so a negative
 * offset or a limit below 1 throws IllegalArgumentException.
 */
package com.selranix.shop.user.service.order;

import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.repository.jpa.OrderJPARepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class OrderServiceJPA extends UserRepositoryService {

	@Autowired
	OrderJPARepository orderJPARepository;
	public OrderServiceJPA(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}
	
	
	public Page<OrderProduct> findAll(int offset, int limit) {
		return orderJPARepository.findByOperation_User_UsernameOrderByIdDesc(mySessionInfo.getUsername(), PageRequest.of(offset, limit));
	}
	
	public Page<OrderProduct> findAllCode(String keyword,int offset, int limit) {
		return orderJPARepository.findByOperation_User_UsernameAndCodeOrderByIdDesc(mySessionInfo.getUsername(),keyword, PageRequest.of(offset, limit));
	}
	public Page<OrderProduct> findAllStatus(String keyword,int offset, int limit) {
		return orderJPARepository.findByOperation_User_UsernameAndStatusOrderByIdDesc(mySessionInfo.getUsername(),keyword, PageRequest.of(offset, limit));
	}
	
	public Page<OrderProduct> findStartDate(String keyword,int offset, int limit) {
		return orderJPARepository.findByOperation_User_UsernameAndStartDateOrderByIdDesc(mySessionInfo.getUsername(),keyword, PageRequest.of(offset, limit));
	}
}
