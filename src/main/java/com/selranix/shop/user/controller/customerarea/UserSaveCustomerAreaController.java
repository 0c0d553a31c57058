/*
 * Handles the add form's POST. It validates the form, looks up the chosen operation, rejects a
 * name or code already in use, then builds and saves a new CustomerArea. Every failure path
 * refills folders, operations and statuses before re-rendering the add view, since that view needs
 * them and they are not carried across the POST. Success redirects to the list.
 */
package com.selranix.shop.user.controller.customerarea;

import com.selranix.shop.admin.service.customerarea.CustomerAreaService;
import com.selranix.shop.admin.service.customerarea.CustomerAreaServicePagination;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.store.transaction.customers.CustomerArea;

import constant.CustomerAreaConstant;
import constant.Tool;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.CustomerAreaForm;

@Controller
@RequestMapping("/khu-vuc-khach-hang")
public class UserSaveCustomerAreaController {
	
	@Autowired
	CustomerAreaServicePagination customerAreaServicePagination;

	@Autowired
	CustomerAreaService customerAreaService;
	
	@Autowired
	OperationService operationService;
	
	@PostMapping(value = "/them")
	public String add(@Valid CustomerAreaForm customerAreaForm, BindingResult bindingResult, Model model) {
		if (bindingResult.hasErrors()) {
			List<CustomerArea> l = customerAreaServicePagination.findAll();
			if(l==null)
			{
				l  = new ArrayList<>();
			}
			model.addAttribute("folders",l);
			model.addAttribute("operations", operationService.findAll());
			model.addAttribute("statuses", CustomerAreaConstant.status);
			return "lte/user/customerarea/add";
		}
		System.out.println(Tool.gson.toJson(customerAreaForm));
		Optional<Operation> op = operationService.findById(customerAreaForm.getOperationId());
		System.out.println("op.isPresent() " + op.isPresent());
		// If the operation id matches nothing, no area is saved and the request still ends in the
		// redirect to the list, with no message.
		if (op.isPresent()) {
			Operation o = op.get();
			Optional<CustomerArea> checkCol = customerAreaService.findByName(customerAreaForm.getName());
			// The name is checked before the code, so when both are taken only duplicateName is
			// shown.
			if(checkCol.isPresent()) {
				List<CustomerArea> l = customerAreaServicePagination.findAll();
				if(l==null)
				{
					l  = new ArrayList<>();
				}
				model.addAttribute("folders",l);
				
				model.addAttribute("operations", operationService.findAll());
				model.addAttribute("statuses", CustomerAreaConstant.status);
				model.addAttribute("duplicateName", "Tên đã tồn tại");
				return "lte/user/customerarea/add";
			}
			// Code uniqueness is checked only after the name has passed, and its message goes in
			// duplicateCode.
			checkCol = customerAreaService.findByCode(customerAreaForm.getCode());
			if(checkCol.isPresent()) {
				List<CustomerArea> l = customerAreaServicePagination.findAll();
				if(l==null)
				{
					l  = new ArrayList<>();
				}
				model.addAttribute("folders",l);
				
				model.addAttribute("operations", operationService.findAll());
				model.addAttribute("statuses", CustomerAreaConstant.status);
				model.addAttribute("duplicateCode", "Mã đã tồn tại");
				return "lte/user/customerarea/add";
			}
				
					// Fields are copied from the form into a new entity together with the
					// looked-up operation. The form's id is not set on it.
					CustomerArea c = new CustomerArea();
					c.setName(customerAreaForm.getName());
					c.setCode(customerAreaForm.getCode());
					
					c.setNote(customerAreaForm.getNote());
					c.setStatus(customerAreaForm.getStatus());
					
					c.setOperation(o);
					
						try {
							// A failed save is caught and printed, then shown as saveError on the
							// add view, where the form keeps the user's input.
							c = customerAreaService.save(c);
						} catch (Exception e) {
							e.printStackTrace();
							model.addAttribute("saveError", "Lưu thất bại");
							List<CustomerArea> l = customerAreaServicePagination.findAll();
							if(l==null)
							{
								l  = new ArrayList<>();
							}
							
							
							model.addAttribute("folders",l);
							model.addAttribute("operations", operationService.findAll());
							model.addAttribute("statuses", CustomerAreaConstant.status);
							return "lte/user/customerarea/add";
						}
				
		} 
		return "redirect:/khu-vuc-khach-hang";
	}
}
