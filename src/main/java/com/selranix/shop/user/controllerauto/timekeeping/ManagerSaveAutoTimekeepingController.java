/*
 * Handles the POST of the manager timekeeping form at /quan-li-cham-cong/them. After the same
 * key-type check and device flag as the GET handler, a request with binding errors gets the form
 * back with operations, shifts and title reloaded. A valid request must carry a code equal to the
 * one SalemanService reports. The user and the shift are then looked up by id, and when both exist
 * EmployeeAutoTimekeepingService.save records the entry and the ok view is returned. A missing
 * user or shift sends the form back with a message.
 */
package com.selranix.shop.user.controllerauto.timekeeping;

import com.mobile.CheckDevice;
import com.selranix.shop.admin.service.autotimekeeping.EmployeeAutoTimekeepingService;
import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.admin.service.shift.ShiftService;
import com.selranix.shop.admin.service.user.SalemanService;
import com.selranix.shop.domain.app.employee.Shift;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.repository.timekeeping.AutoTimeKeepingRepository;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.AutoTimekeepingForm;
import validate.ShiftInfo;

@Controller
@RequestMapping("/quan-li-cham-cong")
public class ManagerSaveAutoTimekeepingController {

	@Autowired
	private CheckKeyService checkKeyService;
	
	@Autowired
	SalemanService salemanService;

	@Autowired
	OperationService operationService;
	
	@Autowired
	ShiftService shiftService;
	
	@Autowired
	AutoTimeKeepingRepository autoTimeKeepingRepository;
	
	@Autowired
	EmployeeAutoTimekeepingService employeeAutoTimekeepingService;
	
	@Autowired
	MessageSource messageSource;

	@PostMapping("/them")
	public String loadForm(@Valid AutoTimekeepingForm autoTimekeepingForm, BindingResult bingResult,
			HttpServletRequest request, HttpSession httpSession, Model model, Locale locale) {
		if (checkKeyService.getType().equals("canhan")) {
			model.addAttribute("message", "Vui lòng mua bản quyền");
			return "lte/user/autotimekeeping/updatekey";
		}
		model.addAttribute("chamcong", true);
		boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
		model.addAttribute("mobile", mobile);

		// The POST model starts empty, so the whole form model is rebuilt here. The same
		// empty-list exits as the GET form apply, operations first and then shifts.
		if (bingResult.hasErrors()) {
			List<Operation> ops = operationService.findAll();

			if (ops.size() == 0) {
				model.addAttribute("message", "Chưa có dữ liệu");
				return "lte/user/error/messages";
			}
			model.addAttribute("operations", ops);
			
			List<ShiftInfo> active = shiftService.active_shift();
		
			if(active.size()==0) {
				model.addAttribute("message", "Chưa có dữ liệu");
				return "lte/user/error/messages";
			}
			
			model.addAttribute("shifts", active);
			
			model.addAttribute("title", messageSource.getMessage("Chấm công cho nhân viên",null, locale));
			return "lte/user/autotimekeeping/manager-add";
		}

		// getCode() is dereferenced first, so a null posted code throws NullPointerException. A
		// code that differs from the service's code ends at the error view without saving
		// anything.
		if (!autoTimekeepingForm.getCode().equals(salemanService.getTimekeepingCode())) {
			model.addAttribute("message", "Không có mã chấm công");
			return "lte/user/autotimekeeping/error";
		}
	
		// Both lookups must succeed for a save. The shift is only fetched once the user is found.
		Optional<User> op = salemanService.findById(autoTimekeepingForm.getUserId());
		if (op.isPresent()) {
			Optional<com.selranix.shop.domain.app.employee.Shift> optional = shiftService.findById(autoTimekeepingForm.getShiftid());
			if(optional.isPresent()) {				
				
				// The recorded time is the createTime submitted in the form, not the server clock.
				employeeAutoTimekeepingService.save(op.get(), optional.get(), autoTimekeepingForm.getCreateTime());					
				
					return "lte/user/autotimekeeping/ok";								
			}
		}
		// Fallback for an unknown user or shift id. The lists are added as returned, and the form
		// is shown again with a message.
		model.addAttribute("operations", operationService.findAll());
		model.addAttribute("shifts", shiftService.active_shift());
		model.addAttribute("title", messageSource.getMessage("Chấm công cho nhân viên",null, locale));
		model.addAttribute("message", "Chưa có dữ liệu");
		return "lte/user/autotimekeeping/manager-add";
	}
}
