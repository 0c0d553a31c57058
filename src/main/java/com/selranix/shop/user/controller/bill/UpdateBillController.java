/*
 * Handles the edit-form post. On validation errors it shows the edit view again with its select
 * lists. Otherwise it requires both the chosen operation and the existing bill to be found. It
 * then copies the form fields one by one onto the loaded entity, sets money, operation and
 * employee, saves the bill and records an app log. Because the stored entity is updated in place,
 * any Bill field not copied here keeps its stored value. Every path that gets past validation
 * redirects to the bill list.
 */
package com.selranix.shop.user.controller.bill;

import com.selranix.shop.admin.service.applog.AppLogServicePagination;
import com.selranix.shop.admin.service.bill.BillService;
import com.selranix.shop.admin.service.employee.EmployeeService;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.domain.app.bill.Bill;
import com.selranix.shop.domain.app.employee.Employee;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.store.money.unit.Money;
import com.selranix.shop.repository.unit.MoneyRepository;
import com.selranix.shop.user.controller.common.UserControllerCommon;

import constant.BillConstant;
import constant.ModeOfPayment;
import constant.Tool;

import java.util.Optional;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.EditBillForm;

@Controller
@RequestMapping("/phieu-chi")
public class UpdateBillController extends UserControllerCommon {
	@Autowired
	private BillService billService;
	
	@Autowired
	private EmployeeService employeeService;

	@Autowired
	private OperationService operationService;
	
	@Autowired
	private AppLogServicePagination appLogService;
	
	@Autowired
	private MoneyRepository moneyRepository;	

	@PostMapping("/sua")
	private String add(@Valid EditBillForm editBillForm,BindingResult bindingResult, Model model) {
		if (bindingResult.hasErrors()) {
			System.out.println(bindingResult.getFieldErrors().toString());
			model.addAttribute("types", BillConstant.types);
			model.addAttribute("modeOfPayments", ModeOfPayment.arr);
			model.addAttribute("status", BillConstant.status);
			model.addAttribute("operations", operationService.findAll());
			model.addAttribute("moneys", moneyRepository.findAll());
			return "lte/user/bill/edit";
		}		
		// The operation is checked first, so an unknown operation id leaves the bill unchanged.
		Optional<Operation> optional = operationService.findById(editBillForm.getOperationid());
		String json = Tool.gson.toJson(editBillForm);
		System.out.println(json);
		if (optional.isPresent()) {
			Optional<Money> mo=moneyRepository.findById(editBillForm.getMoneyid());
			Optional<Bill> bo=billService.findById(editBillForm.getId());
			if (bo.isPresent()) {
				Bill bill=bo.get();
				bill.setValue(Double.valueOf(editBillForm.getValue()));
				bill.setThue(Double.valueOf(editBillForm.getThue()));
				bill.setTotal(Double.valueOf(editBillForm.getTotal()));
				bill.setName(editBillForm.getName());
				bill.setContent(editBillForm.getContent());
				bill.setStartdate(editBillForm.getStartdate());
				// As on save, a start date followed by a space and a time is cut to the part
				// before the first space.
				if(bill.getStartdate().indexOf(" ")!=-1) {
					bill.setStartdate(bill.getStartdate().split(" ")[0]);
				}
				bill.setFinishdate(editBillForm.getFinishdate());
				bill.setModeOfPayment(editBillForm.getModeOfPayment());
				bill.setStatus(editBillForm.getStatus());
				bill.setType(editBillForm.getType());
				bill.setPercent(editBillForm.getPercent());
				bill.setNote(editBillForm.getNote());
				// An unknown money id keeps the bill's existing money unit instead of clearing it.
				if(mo.isPresent()) {
					bill.setMoney(mo.get());
				}						
				bill.setOperation(optional.get());
				
				// A null employeeid clears the employee, while an id that is not found keeps the
				// previous one.
				if(editBillForm.getEmployeeid()!=null) {
					Optional<Employee> eo=employeeService.findById(editBillForm.getEmployeeid());
					if(eo.isPresent()) {
						bill.setEmployee(eo.get());
					}
				} else {
					bill.setEmployee(null);
				}				
				// The loaded entity is saved with its id, so the bill is updated rather than
				// inserted again.
				billService.save(bill);
				appLogService.newLog("Sửa chữa phiếu chi , id= "+bill.getId());
			}
		}
		return "redirect:/phieu-chi";
	}

}
