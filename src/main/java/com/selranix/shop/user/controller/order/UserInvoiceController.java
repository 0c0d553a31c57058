/*
 * Builds the bill-creation page from a set of order ids. Orders that are missing or whose status
 * is "Kết thúc" are dropped, and each kept order's "detect" custom field is collected. All kept
 * orders must share one XaPhuong address, or the request redirects to the order list. The view
 * receives the orders, the shared address, the detect values joined by commas, and the operation
 * of the first kept order.
 */
package com.selranix.shop.user.controller.order;

import com.google.gson.reflect.TypeToken;
import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.user.service.order.OrderService;

import constant.Tool;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping({ "/don-hang" })
public class UserInvoiceController {
	
	@Autowired
	OrderService orderService;
	
	@GetMapping("/tao-bill")
	public String loadForm(@RequestParam List<Long> ids, Model model) {
		List<OrderProduct> orders = new ArrayList<OrderProduct>();
		
		// A set, so orders that share a detect value contribute it only once to the joined string.
		Set<String> detects = new HashSet<String>();
		new HashSet<String>();
		
		for(Long id : ids) {
			
			Optional<OrderProduct> op = orderService.findById(id);
			if(op.isPresent()) {
				OrderProduct orderProduct = op.get();
				if(orderProduct.getStatus().equals("Kết thúc")) continue;
				orders.add(orderProduct);
				
				String customfields = orderProduct.getCustomfields();
				// customfields holds JSON such as {"detect":"X"}. A null string makes Gson return
				// null, and nothing is added.
				Map<String,String> map = Tool.gson.fromJson(customfields, new TypeToken<Map<String,String>>() {}.getType());
				if(map!=null) detects.add(map.get("detect"));
			}
		}
		
		String receive = null;
		
		
		// Only the first kept order's operation reaches the model; the operations of the other
		// orders are never compared.
		if(orders.size()!=0){
			model.addAttribute("operation", orders.get(0).getOperation());
		}
		
		// Orders with a null XaPhuong are ignored in this comparison. The first non-null value
		// becomes receive, and any later non-null value that differs aborts. For example, null,
		// "A", "A" gives receive "A", while "A", "B" redirects.
		for(OrderProduct item : orders) {
			if(receive==null) {
				if(item.getXaPhuong()!=null) receive = item.getXaPhuong();
			}else {
				String newReceive = item.getXaPhuong();
				if(newReceive!=null) if(!receive.equals(newReceive)) return "redirect:/don-hang";
			}
		}
		
		model.addAttribute("orders", orders);
		model.addAttribute("receive", receive);
		// When no order is kept, the view gets an empty orders list, a null receive and an empty
		// detects string.
		model.addAttribute("detects", String.join(",", detects));
		return "lte/user/order/createBill";
	}
}
