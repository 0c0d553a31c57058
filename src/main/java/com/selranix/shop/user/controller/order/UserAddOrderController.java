/*
 * Prepares the order-entry page for GET /don-hang/them. After a role check it loads the
 * operations, shipping units, status options, key type and customer areas into the model. It also
 * pre-fills the bound form with a default operation and a default customer when they exist.
 * UserSaveOrderController renders the same "lte/user/order/add" view again through addForm when a
 * submitted form is rejected, but with fewer model attributes.
 */
package com.selranix.shop.user.controller.order;

import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.admin.service.customerarea.CustomerAreaServicePagination;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.store.transaction.customers.CustomerArea;
import com.selranix.shop.h2database.H2Tool;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.customer.CustomerService;
import com.selranix.shop.user.service.shippingunit.ShippingUnitService;

import constant.OrderConstant;
import constant.Page;
import constant.RoleConstant;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.OrderForm;

@Controller
@RequestMapping({ "/don-hang" })
public class UserAddOrderController {
	@Autowired
	ShippingUnitService shippingUnitService;
	
	@Autowired
	OperationService operationService;
	
	@Autowired
	CustomerService customerService;

	@Autowired
	MySessionInfo mySessionInfo;
	@Autowired
	CheckKeyService checkKeyService;

	@Autowired
	CustomerAreaServicePagination customerAreaServicePagination;
	@Autowired
	H2Tool h2tool;

	@GetMapping({ "/them" })
	public String loadForm(OrderForm orderForm, Model model) {
		
		
		// Users whose role fails RoleConstant.orderRole are sent back to the order list before any
		// lookups run; the POST handler applies the same check.
		if(!RoleConstant.orderRole(mySessionInfo.getRole())) {
			return "redirect:/don-hang";
		}
		
		List<Operation> ops = operationService.findAll();
		
		// The first operation is preselected only when the check-key type equals "canhan". If the
		// list is empty, get(0) throws and the empty catch swallows it, which leaves operationid
		// as bound.
		if(checkKeyService.getType().equals("canhan")) {
			try {
				Operation first = ops.get(0);
				orderForm.setOperationid(first.getId());
			}catch (Exception e) {}
		}
		
		model.addAttribute("title", Page.addOrder);
		model.addAttribute("shippingUnits", shippingUnitService.findAll());
		model.addAttribute("status", OrderConstant.status);
		model.addAttribute("operations", ops);
		
		// "Type" is read from H2Tool, which is a different source from the checkKeyService type
		// tested above.
		model.addAttribute("Type", h2tool.getType());
		
		// The customer named "Không xác định" is the default. If it is not found, customerId stays
		// as bound and no "fullname" attribute is added.
		Customer c = customerService.findByName("Không xác định");
			if(c!=null) {
				orderForm.setCustomerId(c.getId());
				model.addAttribute("fullname", c.getFullname());
		}
			
		List<CustomerArea> l = customerAreaServicePagination.findAll();
		// A null result is replaced by an empty list, so the view always receives a list under
		// "folders".
		if (l == null) {
				l = new ArrayList<CustomerArea>();
		}
		model.addAttribute("folders", l);
		
		return "lte/user/order/add";
	}
	

}
