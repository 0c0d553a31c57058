/*
 * Gives paged and filtered order lists for the session user, with matching counts, through
 * OrderRepository. The offset is used as the page index and limit as the page size. Each count
 * method uses the same filter as its list method, so it can give the total for paging.
 */
package com.selranix.shop.user.service.order;

import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.repository.transaction.OrderRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class OrderServicePagination extends UserRepositoryService {

	@Autowired
	OrderRepository orderRepository;

	public OrderServicePagination(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	public List<OrderProduct> findAll(int offset, int limit) {
		return orderRepository.findByOperation_User_UsernameOrderByIdDesc(mySessionInfo.getUsername(),PageRequest.of(offset, limit));
	}


	/**
	 * @return số đơn hàng của người dùng hiện tại
	 */
	public long countRows() {
		return orderRepository.countByOperation_User_Username(mySessionInfo.getUsername());
	}
	public long countStatus(String status) {
		return orderRepository.countByOperation_User_UsernameAndStatus(mySessionInfo.getUsername(), status);
	}
	public List<OrderProduct> findByStatus(String status,int offset, int limit){
		return orderRepository.findByOperation_User_UsernameAndStatusOrderByIdDesc(mySessionInfo.getUsername(),status,PageRequest.of(offset, limit));	    
	}
	
	/**
	 * Orders are matched on their detect value. A null result from the repository is turned into
	 * an empty list, so callers can loop over the result without a null check.
	 */
	public List<OrderProduct> findByLocation(String detect){
		List<OrderProduct> l = orderRepository.findByDetect(mySessionInfo.getUsername(),detect);
		if(l == null) {
			return new ArrayList<OrderProduct>();
		}
		return l;	    
	}
	
	public long countByLocation(String detect) {
		return orderRepository.countByDetect(mySessionInfo.getUsername(),detect);	    
	}
	
}
