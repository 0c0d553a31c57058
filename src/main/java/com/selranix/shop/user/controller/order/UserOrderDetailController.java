/*
 * Shows one order at GET /don-hang/chi-tiet?id=…. When the order exists, it goes into the model
 * together with the lists the detail view's selects need: operations, warranty units, payment
 * modes, statuses, shipping units and customer areas. The "detect" value parsed from its
 * customfields JSON is added as well. An unknown id redirects to the order list.
 * UserSaveOrderController redirects here after it creates an order.
 */
package com.selranix.shop.user.controller.order;

import com.selranix.shop.admin.service.customerarea.CustomerAreaServicePagination;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.domain.store.transaction.customers.CustomerArea;
import com.selranix.shop.domain.store.transaction.customers.Saleproduct;
import com.selranix.shop.h2database.H2Tool;
import com.selranix.shop.user.service.order.OrderService;
import com.selranix.shop.user.service.shippingunit.ShippingUnitService;

import constant.ModeOfPayment;
import constant.OrderConstant;
import constant.Tool;
import constant.WarrantyTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping({ "/don-hang" })
public class UserOrderDetailController {
	
	@Autowired
	OrderService orderService;
	@Autowired
	ShippingUnitService shippingUnitService;
	@Autowired
	OperationService operationService;
	@Autowired
	H2Tool h2tool;
	
	@Autowired
	CustomerAreaServicePagination customerAreaServicePagination;
	
	@GetMapping("/chi-tiet")
	public String loadForm(@RequestParam long id, Model model) {
		Optional<OrderProduct> optional = orderService.findById(id);
		
		if(optional.isPresent()) {
			OrderProduct op = optional.get();
			
			// Prints each sale line's sole_price to standard output; this loop does not change the
			// model.
			for(Saleproduct s : op.getSaleproducts()) {
				System.out.println("sole_price " + s.getSole_price());
			}
			
			
			model.addAttribute("title", "Chi tiết đơn hàng");
			model.addAttribute("operations", operationService.findAll());
			model.addAttribute("units", WarrantyTime.arr);
			model.addAttribute("item", op);
			model.addAttribute("modeOfPayment", ModeOfPayment.arr);
			model.addAttribute("status", OrderConstant.status);
			model.addAttribute("shippingUnits", shippingUnitService.findAll());
			model.addAttribute("Type", h2tool.getType());
			
			// A null result becomes an empty list, so "folders" is always a list.
			List<CustomerArea> l = customerAreaServicePagination.findAll();
			if (l == null) {
				l = new ArrayList<CustomerArea>();
			}
			
			
			// customfields is the JSON text written by the save handler, for example
			// {"detect":"X"}.
			String detect = op.getCustomfields();
			// A null customfields makes Gson return null, so map.get throws. That exception, like
			// malformed JSON, is swallowed here, and the "detect" attribute is then simply absent.
			try {
				Map<String,String> map = Tool.gson.fromJson(detect, Map.class);
				model.addAttribute("detect", map.get("detect"));
			}catch (Exception e) {
				
			}
			
			model.addAttribute("folders", l);
			return "lte/user/order/item";
		}
		
		
		return "redirect:/don-hang";
	}
}
