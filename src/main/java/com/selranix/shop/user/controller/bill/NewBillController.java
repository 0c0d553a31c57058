/*
 * Shows an empty new-bill form with zeroed amounts and the select lists the add view needs. The
 * form posts to SaveBillController at the same "/phieu-chi/them" path.
 */
package com.selranix.shop.user.controller.bill;

import com.selranix.shop.admin.service.bill.BillServicePagination;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.repository.unit.MoneyRepository;
import com.selranix.shop.user.controller.common.UserControllerCommon;

import constant.BillConstant;
import constant.ModeOfPayment;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.BillForm;

@Controller
@RequestMapping("/phieu-chi")
public class NewBillController extends UserControllerCommon {
	
	@Autowired
	private BillServicePagination billServicePagination;
	
	@Autowired
	private OperationService operationService;

	@Autowired
	private MoneyRepository moneyRepository;

	@GetMapping("/them")
	private String add(BillForm billForm,Model model) {
		// The numeric fields start at 0.0, so the form shows zeros instead of blanks.
		billForm.setPercent(0.0);
		billForm.setThue(0.0);
		billForm.setTotal(0.0);
		billForm.setValue(0.0);
		// These are the same five attributes SaveBillController adds again on a validation error,
		// so the add view gets the same lists both times.
		model.addAttribute("modeOfPayments", ModeOfPayment.arr);
		model.addAttribute("status", BillConstant.status);
		model.addAttribute("types", BillConstant.types);
		model.addAttribute("operations", operationService.findAll());
		model.addAttribute("moneys", moneyRepository.findAll());
		return "lte/user/bill/add";
	}
}
