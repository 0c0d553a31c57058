/*
 * Gives order lookups, counts and saves, each passed straight to OrderRepository. Most queries are
 * limited to the session user through the username taken from MySessionInfo. The overloads that
 * take a User or a username run the same queries for that user instead, which serves callers with
 * no session user.
 */
package com.selranix.shop.user.service.order;

import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.repository.transaction.OrderRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import constant.OrderConstant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrderService extends UserRepositoryService {

	@Autowired OrderRepository orderRepository;

	public OrderService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	
	public List<OrderProduct> findAll() {
		return orderRepository.findByOperation_User_Username(mySessionInfo.getUsername());
	}

	public OrderProduct save(OrderProduct item) {
		if (mySessionInfo.getCurrentUser() != null) {

		}
		return orderRepository.save(item);
	}

	public OrderProduct save(OrderProduct item, User user) {
		return orderRepository.save(item);
	}
	public OrderProduct update(OrderProduct item) {
		
		return orderRepository.save(item);
	}


	public Optional<OrderProduct> findById(long id) {
		return orderRepository.findByOperation_User_UsernameAndId(mySessionInfo.getUsername(), id);
	}

	public Optional<OrderProduct> findById(long id, User user) {
		return orderRepository.findByOperation_User_UsernameAndId(user.getUsername(), id);
	}

	/**
	 * @return số đơn hàng của người dùng hiện tại
	 */
	public long countRows() {
		return orderRepository.countByOperation_User_Username(mySessionInfo.getUsername());
	}
	
	public long countNew(){
	    return orderRepository.countNew(mySessionInfo.getUsername());
	}
	public long countNew(String status){
	    return orderRepository.countNew(mySessionInfo.getUsername(),status);

	}
	
	public long countFinishedOrder(String month,String year){
	    // Month and year are joined with a slash, so "03" and "2024" become "03/2024", and
	    // finished orders are counted for that value.
	    return orderRepository.countFinisedOrder(mySessionInfo.getUsername(),month+"/"+year);
	}
	
    public long countOfOperation(long id) {
        // Counts the session user's orders under the given operation id whose status is "Kết
        // thúc".
        return orderRepository.countByOperation_User_UsernameAndOperation_IdAndStatus(mySessionInfo.getUsername(),id,"Kết thúc");
    } 
    
    /**
     * maxId below gives the highest order id of the session user, which can be passed back here as
     * maxId.
     */
    public List<OrderProduct> findNewOrder(long maxId){
    	return orderRepository.findNewOrder(mySessionInfo.getUsername(), maxId);
    }
    
    public long maxId() {
    	return orderRepository.getMaxId(mySessionInfo.getUsername());
    }
    
    public long countToday(String today, String keyType) {
    	return countToday(mySessionInfo.getUsername(), today, keyType);
    }

    /**
     * Today's orders of the given shop, for guests who have no session user.
     */
    public long countToday(String username, String today, String keyType) {
    	return orderRepository.countByOperation_User_UsernameAndCreatedateAndKeyType(username, today, keyType);
    }
    
    
    /**
     * Runs one count query per status listed in OrderConstant.status, passing id as the shipping
     * unit id. It returns a map from each status to its count, so a status listed twice keeps only
     * its last count.
     */
    public Map<String,Long> countStatus( long id)
    {
    	Map<String,Long> map = new HashMap<String, Long>();
    	for(String s : OrderConstant.status) {
    		long count = orderRepository.countShippingunitId(mySessionInfo.getUsername(), s, id);
    		map.put(s,count);
    	}
    	return map;
    }
    
    public List<OrderProduct> findStatus(String status){
    	return orderRepository.findByOperation_User_UsernameAndStatusOrderByIdDesc(mySessionInfo.getUsername(), status);
    }
    
    public long countFinish(List<Long> proId, String finish) {
    	return orderRepository.countFinishOfProduct(mySessionInfo.getUsername(),proId,finish);
    }


	/**
	 * Exposes the injected repository so callers can run queries this class does not wrap.
	 */
	public OrderRepository getOrderRepository() {
		return orderRepository;
	}
	
	
	
}
