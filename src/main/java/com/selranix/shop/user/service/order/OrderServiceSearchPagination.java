/*
 * Searches the session user's orders by the customer's full name, page by page, through
 * OrderRepository. Names are matched when they contain the keyword, ignoring case.
 */
package com.selranix.shop.user.service.order;

import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.repository.transaction.OrderRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class OrderServiceSearchPagination extends UserRepositoryService {

	@Autowired
	OrderRepository orderRepository;

	public OrderServiceSearchPagination(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	public List<OrderProduct> findAll(String keyword, int offset, int limit) {
		// offset is the page index and limit the page size given to PageRequest.of. countRows uses
		// the same name filter, so the two can be used together to page through results.
		return orderRepository.findByOperation_User_UsernameAndCustomer_FullnameContainingIgnoreCase(
				
				mySessionInfo.getUsername(), keyword, 
				PageRequest.of(offset, limit));
	}


	/**
	 * @return số đơn hàng của người dùng hiện tại có tên khách hàng chứa từ khóa
	 */
	public long countRows(String keyword) {
		return orderRepository.countByOperation_User_UsernameAndCustomer_FullnameContainingIgnoreCase(mySessionInfo.getUsername(),keyword);
	}
}
