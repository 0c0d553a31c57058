/*
 * Prepares the bill edit form. It loads the bill by id and copies its fields into the
 * EditBillForm, which the view posts to UpdateBillController at the same "/phieu-chi/sua" path. It
 * also offers the employees attached to the bill's operation and fills the select lists for
 * payment modes, statuses, types, operations and money units. If the id is not found, the form
 * stays as bound from the request, but the select lists are still added.
 */
package com.selranix.shop.user.controller.bill;

import com.selranix.shop.admin.service.bill.BillService;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.domain.app.bill.Bill;
import com.selranix.shop.domain.app.employee.Employee;
import com.selranix.shop.repository.unit.MoneyRepository;
import com.selranix.shop.user.controller.common.UserControllerCommon;

import constant.BillConstant;
import constant.ModeOfPayment;

import datetime.JavaTool;

import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import validate.EditBillForm;

@Controller
@RequestMapping("/phieu-chi")
public class EditBillController extends UserControllerCommon {
	@Autowired
	private OperationService operationService;

	@Autowired
	private BillService billService;

	@Autowired
	private MoneyRepository moneyRepository;

	@GetMapping("/sua")
	private String add(@RequestParam long id, EditBillForm editBillForm, BindingResult bindingResult, Model model) {
		Optional<Bill> optional = billService.findById(id);
		if (optional.isPresent()) {
			editBillForm.setId(id);
			Bill b = optional.get();
			editBillForm.setContent(b.getContent());
			editBillForm.setFinishdate(b.getFinishdate());
			editBillForm.setStartdate(b.getStartdate());
			editBillForm.setModeOfPayment(b.getModeOfPayment());
			editBillForm.setName(b.getName());
			// Any exception here, such as a bill with no money unit, is swallowed and leaves
			// moneyid unset on the form.
			try {
				editBillForm.setMoneyid(b.getMoney().getId());
			} catch (Exception e) {
			}

			editBillForm.setNote(b.getNote());
			try {
				editBillForm.setOperationid(b.getOperation().getId());
			} catch (Exception e) {
			}
			// Without an employee, employeeid stays unset and the form shows no employee chosen.
			if (b.getEmployee() != null) {
				editBillForm.setEmployeeid(b.getEmployee().getId());
			}
			// Only employees attached to the bill's operation are offered, not every employee.
			Set<Employee> employees = b.getOperation().getEmployee();
			System.out.println("employees size " + employees.size());			
			model.addAttribute("employees",employees);
			editBillForm.setPercent(b.getPercent());
			editBillForm.setStatus(b.getStatus());
			// Amounts go through JavaTool.changeNumber before reaching the form, and
			// UpdateBillController converts them back with Double.valueOf.
			editBillForm.setValue(JavaTool.changeNumber(b.getValue()));
			editBillForm.setThue(JavaTool.changeNumber(b.getThue()));
			editBillForm.setTotal(JavaTool.changeNumber(b.getTotal()));
			editBillForm.setType(b.getType());
		}
		// These lists are added whether or not the bill was found, because the view needs them to
		// render its selects.
		model.addAttribute("modeOfPayments", ModeOfPayment.arr);
		model.addAttribute("status", BillConstant.status);
		model.addAttribute("types", BillConstant.types);
		model.addAttribute("operations", operationService.findAll());
		model.addAttribute("moneys", moneyRepository.findAll());
		return "lte/user/bill/edit";
	}

}
