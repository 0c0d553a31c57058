/*
 * Shows the form for a new import-goods batch. It applies the same role check as the save handler,
 * and for installs of type canhan it preselects the first operation. The view receives the batch
 * statuses and the full operation list.
 */
package com.selranix.shop.user.controller.importgoods;

import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.service.impl.MySessionInfo;

import constant.ImportGoodsConstant;
import constant.RoleConstant;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.NewImportGoodsForm;

@Controller
@RequestMapping(value = "/nhap-hang")
public class UserNewImportGoodsController {

@Autowired
OperationService operationService;

@Autowired
MySessionInfo mySessionInfo;

@Autowired
CheckKeyService checkKeyService;


	@GetMapping(value = "/them")
	public String addForm(
			NewImportGoodsForm newImportGoodsForm,
			Model model) {
		
		// Uses the same role test as the POST /them handler, so users without the role can neither
		// open nor submit the form.
		if (!RoleConstant.importGoodRole(mySessionInfo.getRole())) {return "redirect:/nhap-hang";}

		List<Operation> ops = operationService.findAll();
		
		// Single-business installs preselect the first operation
		if (checkKeyService.getType().equals("canhan")) {
			// With no operations, get(0) throws and the catch leaves operationId unset, so the
			// form still renders.
			try {
				Operation op0 = ops.get(0);
				System.out.println("op0.getId() "+op0.getId());
				newImportGoodsForm.setOperationId(op0.getId());
			} catch (Exception e) {
			}
		}
		
		// Supplies the same status, title and operations attributes that the add template reads,
		// matching the error path of the save handler.
		model.addAttribute("status",ImportGoodsConstant.status);


		model.addAttribute("title", "Thêm đợt nhập hàng");
		model.addAttribute("operations", ops);
		
		return "lte/user/importgoods/add";
	}	
	

	
}
