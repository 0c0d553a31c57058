/*
 * Handles the new-bill form post. On validation errors it shows the add view again with its select
 * lists. Otherwise, only if the chosen operation exists, it copies the form into a new Bill
 * through a Gson JSON round trip. It then cuts the start date at its first space, attaches money,
 * operation and employee, writes a line to a temp file, saves the bill and records an app log.
 * Every path that gets past validation redirects to the bill list, including when the operation
 * was not found and nothing was saved.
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
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.controller.common.UserControllerCommon;

import constant.BillConstant;
import constant.ModeOfPayment;
import constant.Tool;

import java.util.Optional;

import javax.validation.Valid;

import library.file.LogV2;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.BillForm;

@Controller
@RequestMapping("/phieu-chi")
public class SaveBillController extends UserControllerCommon {

	@Autowired
	private BillService billService;

	@Autowired
	private OperationService operationService;

	@Autowired
	private EmployeeService employeeService;

	@Autowired
	private MoneyRepository moneyRepository;
	
	@Autowired
	MySessionInfo myessionInfo;
	
	@Autowired
	AppLogServicePagination appLogService;

	@PostMapping("/them")
	private String add(@Valid BillForm billForm, BindingResult bindingResult, Model model) {
		if (bindingResult.hasErrors()) {
			model.addAttribute("modeOfPayments", ModeOfPayment.arr);
			model.addAttribute("status", BillConstant.status);
			model.addAttribute("types", BillConstant.types);
			model.addAttribute("operations", operationService.findAll());
			model.addAttribute("moneys", moneyRepository.findAll());
			return "lte/user/bill/add";
		}
		Optional<Operation> optional = operationService.findById(billForm.getOperationid());
		// The JSON is reused below to build the Bill, so form fields map onto Bill fields by name.
		// Relations are set afterwards from the looked-up entities.
		String json = Tool.gson.toJson(billForm);
		System.out.println(json);
		if (optional.isPresent()) {			
			Optional<Money> mo=moneyRepository.findById(billForm.getMoneyid());
			Bill bill = Tool.gson.fromJson(json, Bill.class);		

			// This requires startdate to be non-null. A date followed by a space and a time keeps
			// only the part before the first space.
			if(bill.getStartdate().indexOf(" ")!=-1) {
				bill.setStartdate(bill.getStartdate().split(" ")[0]);
			}
			
			// An unknown money id leaves the bill with no money unit.
			if(mo.isPresent()) {
				bill.setMoney(mo.get());
			}			
			bill.setOperation(optional.get());
			// The employee is optional, and an id that is not found leaves the bill without one.
			if(billForm.getEmployeeid()!=null) {
				Optional<Employee> eo=employeeService.findById(billForm.getEmployeeid());
				if(eo.isPresent()) {
					bill.setEmployee(eo.get());
				}
			}
			// Appends the current time in milliseconds, a hyphen and the current user to
			// Tool.tmpFile before the save.
			LogV2.append(Tool.tmpFile, System.currentTimeMillis()+"-"+myessionInfo.getCurrentUser());
			// save's return value is kept so that the log message below can include the new bill's
			// id.
			bill=billService.save(bill);			
			appLogService.newLog("Lưu trữ phiếu chi , "+bill.getStatus()+", id= "+bill.getId());
		}		
		return "redirect:/phieu-chi";
	}
}
