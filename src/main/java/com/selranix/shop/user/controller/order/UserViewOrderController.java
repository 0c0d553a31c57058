/*
 * Renders the quick-view page for one order. The order is loaded by id and its customfields JSON
 * text is parsed into a string map. The map's "detect" value is handed to the view keyed by the
 * order id, together with the order and its sale products. When no order has the id, the same view
 * is returned with none of these attributes set.
 */
package com.selranix.shop.user.controller.order;

import com.google.gson.reflect.TypeToken;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.user.service.order.OrderService;
import com.selranix.shop.user.service.shippingunit.ShippingUnitService;

import constant.Tool;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/don-hang")
public class UserViewOrderController 
{
	@Autowired
	OrderService orderService;
	
	@Autowired
	ShippingUnitService shippingUnitService;
	
	@Autowired
	OperationService operationService;
	
	@GetMapping("/xem-nhanh")
	public String xemnhanh(@RequestParam long id, Model model)
	{
		Optional<OrderProduct> optional = orderService.findById(id);
		
		if(optional.isPresent()) 
		{
			OrderProduct op = optional.get();
			Map<Long, String> detect = new HashMap<Long, String>();
			
			Type mapType = new TypeToken<Map<String, String>>(){}.getType();
			// Gson returns null when customfields is null, so the fallback below supplies an empty
			// map and the lookup after it still works; a missing "detect" key then yields null.
			Map<String, String> map = Tool.gson.fromJson(op.getCustomfields(), mapType);
			if(map == null) map = new HashMap<String, String>();
			System.out.println(" map.get(\"detect\") "+ map.get("detect"));
			
			// The map holds exactly one entry, from this order's id to its detect value, which the
			// view reads by order id.
			detect.put(op.getId(), map.get("detect"));
			model.addAttribute("order", op);
			model.addAttribute("detect", detect);
			model.addAttribute("saleproducts", op.getSaleproducts());
 
		}

		return "lte/user/order/vieworder";
	}

}
