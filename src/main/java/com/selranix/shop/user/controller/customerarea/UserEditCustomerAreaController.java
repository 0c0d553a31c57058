/*
 * Shows the edit form for one customer area. The GET handler loads the area by id, copies its
 * fields into the bound CustomerAreaForm, and adds the lookup lists the edit view needs. The POST
 * to the same path, handled by the update controller, reads back the id set here.
 */
package com.selranix.shop.user.controller.customerarea;

import com.selranix.shop.admin.service.customerarea.CustomerAreaService;
import com.selranix.shop.admin.service.customerarea.CustomerAreaServicePagination;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.domain.store.transaction.customers.CustomerArea;

import constant.CustomerAreaConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import validate.CustomerAreaForm;

@Controller
@RequestMapping("/khu-vuc-khach-hang")
public class UserEditCustomerAreaController {
	
	@Autowired
	CustomerAreaServicePagination customerAreaServicePagination;

	@Autowired
	CustomerAreaService customerAreaService;
	
	@Autowired
	OperationService operationService;
	
	@GetMapping(value = "/sua")
	public String edit(CustomerAreaForm customerAreaForm,@RequestParam long id, Model model) {
		Optional<CustomerArea> op = customerAreaService.findById(id);
		if(op.isPresent())
		{
			List<CustomerArea> l = customerAreaServicePagination.findAll();
			if(l==null)
			{
				l  = new ArrayList<>();
			}
			model.addAttribute("folders",l);
			
			CustomerArea c = op.get();
			model.addAttribute("operations", operationService.findAll());
			model.addAttribute("statuses", CustomerAreaConstant.status);
			// The operation is stored by its id so that the view can preselect it in the
			// operations list.
			customerAreaForm.setOperationId(c.getOperation().getId());
			customerAreaForm.setName(c.getName());
			customerAreaForm.setNote(c.getNote());
			customerAreaForm.setCode(c.getCode());
			// The id comes from the request rather than the entity, and it travels back in the
			// form so the update knows which row to change.
			customerAreaForm.setId(id);
			customerAreaForm.setStatus(c.getStatus());
			
			return "lte/user/customerarea/edit";                 
		}
		else
		{
			// An unknown id leaves nothing to edit, so the request goes back to the list.
			return "redirect:/khu-vuc-khach-hang";
		}
	}
}
