/*
 * Handles the edit form's POST. It validates the form, requires both the chosen operation and the
 * area with the form's id to exist, and rejects a name or code owned by another area. It then
 * overwrites the loaded area's fields and saves it. Error paths refill folders, operations and
 * statuses before re-rendering the edit view. A missing operation or area redirects to the list
 * without a message, as success does.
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
public class UserUpdateCustomerAreaController {

	
	@Autowired
	CustomerAreaService customerAreaService;
	
	@Autowired
	OperationService operationService;
	
	@Autowired
	CustomerAreaServicePagination customerAreaServicePagination;
	
	@PostMapping(value = "/sua")
	public String add(@Valid CustomerAreaForm editCustomerAreaForm, BindingResult bindingResult, Model model) {
		if (bindingResult.hasErrors()) {
			List<CustomerArea> l = customerAreaServicePagination.findAll();
			if(l==null)
			{
				l  = new ArrayList<>();
			}
			model.addAttribute("folders",l);
			model.addAttribute("operations", operationService.findAll());
			model.addAttribute("statuses", CustomerAreaConstant.status);
			
			return "lte/user/customerarea/edit";
		}
		System.out.println(Tool.gson.toJson(editCustomerAreaForm));
		Optional<Operation> op = operationService.findById(editCustomerAreaForm.getOperationId());
		System.out.println("op.isPresent() " + op.isPresent());
		if (op.isPresent()) {
			Operation o = op.get();
			Optional<CustomerArea> cuop = customerAreaService.findById(editCustomerAreaForm.getId());
			System.out.println("cuop.isPresent() " + cuop.isPresent());
			// Both lookups must succeed; otherwise nothing changes and control falls through to
			// the redirect.
			if (cuop.isPresent()) {
				Optional<CustomerArea> checkCol = customerAreaService.findByName(editCustomerAreaForm.getName());
				CustomerArea c = cuop.get();
				// A name match is a conflict only when it belongs to a different row, so keeping
				// the area's own name passes. For example, editing id 7 with a name held by id 7
				// saves, while a name held by id 9 shows duplicateName.
				if(checkCol.isPresent()) {
					CustomerArea ol = checkCol.get();
					if(ol.getId()!=editCustomerAreaForm.getId()) {
						
						model.addAttribute("operations", operationService.findAll());
						List<CustomerArea> l = customerAreaServicePagination.findAll();
						if(l==null)
						{
							l  = new ArrayList<>();
						}
						model.addAttribute("folders",l);
						model.addAttribute("statuses", CustomerAreaConstant.status);
						model.addAttribute("duplicateName", "Tên đã tồn tại");
						return "lte/user/customerarea/edit";
					}
				}
				checkCol = customerAreaService.findByCode(editCustomerAreaForm.getCode());
				if(checkCol.isPresent()) {
					CustomerArea ol = checkCol.get();
					// The code follows the same rule, compared against the loaded area's id, which
					// was found by the form's id.
					if(ol.getId()!=c.getId()) {
						List<CustomerArea> l = customerAreaServicePagination.findAll();
						if(l==null)
						{
							l  = new ArrayList<>();
						}
						model.addAttribute("folders",l);
						
						model.addAttribute("operations", operationService.findAll());
						model.addAttribute("statuses", CustomerAreaConstant.status);
						model.addAttribute("duplicateCode", "Mã đã tồn tại");
						return "lte/user/customerarea/edit";
					}
				}
				// The loaded entity is changed in place and keeps its id.
				c.setName(editCustomerAreaForm.getName());
				c.setCode(editCustomerAreaForm.getCode());
				
				c.setNote(editCustomerAreaForm.getNote());
				c.setStatus(editCustomerAreaForm.getStatus());
				
				c.setOperation(o);
				
				try {
					c = customerAreaService.save(c);
				} catch (Exception e) {
					// A failed save re-renders the edit view with the user's input but, unlike the
					// add handler, without an error message.
					e.printStackTrace();
					List<CustomerArea> l = customerAreaServicePagination.findAll();
					if(l==null)
					{
						l  = new ArrayList<>();
					}
					model.addAttribute("folders",l);
					
					model.addAttribute("operations", operationService.findAll());
					model.addAttribute("statuses", CustomerAreaConstant.status);
					return "lte/user/customerarea/edit";
				}
			}
		}
		return "redirect:/khu-vuc-khach-hang";
	}
}
