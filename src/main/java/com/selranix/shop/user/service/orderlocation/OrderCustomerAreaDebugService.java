package com.selranix.shop.user.service.orderlocation;

import com.google.gson.reflect.TypeToken;
import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.repository.transaction.OrderRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import constant.Tool;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrderCustomerAreaDebugService extends UserRepositoryService {

	@Autowired
	OrderRepository orderRepository;

	public OrderCustomerAreaDebugService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	/**
	 * Counts the session user's unfinished orders whose customfields "detect" is exactly this
	 * customer area name. findDetect matches by substring, so each candidate is checked again.
	 */
	public long unfinish(String detect) {
		if (detect == null) {
			return 0;
		}
		List<OrderProduct> list = orderRepository.findDetect(mySessionInfo.getUsername(), detect);
		long count = 0;
		for (OrderProduct order : list) {
			try {
				Map<String, String> map = Tool.gson.fromJson(order.getCustomfields(),
						new TypeToken<Map<String, String>>() {
						}.getType());
				if (map != null && detect.equals(map.get("detect"))) {
					++count;
				}
			} catch (Exception exc) {
				// customfields that are not a JSON object cannot name an area
			}
		}
		return count;
	}

}
