/*
 * Records and totals reward points per order through CustomerPointsRepository. Every method does
 * nothing when H2Tool reports the type "canhan"; in that case the three totals return 0.
 */
package com.selranix.shop.user.service.customer;

import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.domain.store.transaction.customers.CustomerPoints;
import com.selranix.shop.h2database.H2Tool;
import com.selranix.shop.repository.customer.CustomerPointsRepository;
import com.selranix.shop.repository.transaction.OrderRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CustomerPointsService {
	
	@Autowired CustomerPointsRepository customerPointsRepository;
	
	@Autowired OrderRepository orderRepository;
	
	@Autowired H2Tool h2Tool;
	
	public void save(OrderProduct order, double points) {
		if (h2Tool.getType().equals("canhan")) return;
		CustomerPoints c = new CustomerPoints();
		c.setPoints(points);
		c.setOrder(order);
		c.setTime(System.currentTimeMillis());
		
		// The saved instance is kept so the order links to the persisted record, and the order is
		// then saved to store that link.
		c = customerPointsRepository.save(c);
		
		order.setCustomerPoints(c);
		orderRepository.save(order);
	}
	
	public void update(CustomerPoints c) {
		if (h2Tool.getType().equals("canhan")) return;
		customerPointsRepository.save(c);
	}
	
	public Double unused(long id) {
		if (h2Tool.getType().equals("canhan")) return 0d;
		Double d = customerPointsRepository.countUnused(id);
		// A null sum, as when no rows match, becomes 0.0, so callers never unbox null.
		if (d == null) d = 0.0;
		return d;
	}
	
	public Double finish(long id) {
		if (h2Tool.getType().equals("canhan")) return 0d;
		Double d = customerPointsRepository.countFinish(id);
		if (d == null) d = 0.0;
		return d;
	}
	
	public Object used(long id) {
		// Returns Object rather than Double, but the value is always a Double, either 0 or the
		// sum.
		if (h2Tool.getType().equals("canhan")) return 0d;
		Double d = customerPointsRepository.countUsed(id);
		if (d == null) d = 0.0;
		return d;
	}
	
}
