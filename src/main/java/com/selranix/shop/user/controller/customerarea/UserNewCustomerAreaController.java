/*
 * Shows the empty form for adding a customer area, with the operations, all existing areas and the
 * status options for the view's selectors. When the key type is "canhan", the form's operation is
 * preset to the first operation returned.
 */
package com.selranix.shop.user.controller.customerarea;

import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.admin.service.customerarea.CustomerAreaServicePagination;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.store.transaction.customers.CustomerArea;

import constant.CustomerAreaConstant;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.CustomerAreaForm;

@Controller
@RequestMapping("/khu-vuc-khach-hang")
public class UserNewCustomerAreaController {

	@Autowired
	OperationService operationService;
	
	@Autowired
	CheckKeyService checkKeyService;
	
	@Autowired
	CustomerAreaServicePagination customerAreaServicePagination;
	
	@GetMapping(value = "/them")
	public String add(CustomerAreaForm customerAreaForm,Model model) {
		model.addAttribute("operations", operationService.findAll());
		List<CustomerArea> l = customerAreaServicePagination.findAll();
		if(l==null)
		{
			l  = new ArrayList<>();
		}
		List<Operation> ops = operationService.findAll();
		if(checkKeyService.getType().equals("canhan"))
		{
			// With no operations, get(0) throws and the empty catch swallows the exception. The
			// form then keeps no operation id, and the page still renders.
			try {
				Operation op0 = ops.get(0);
				System.out.println("op0.getId() " + op0.getId());
				customerAreaForm.setOperationId(op0.getId());
			}catch(Exception e)
			{
			}
		}
		model.addAttribute("folders",l);
		model.addAttribute("statuses", CustomerAreaConstant.status);
		return "lte/user/customerarea/add";
	}
}
