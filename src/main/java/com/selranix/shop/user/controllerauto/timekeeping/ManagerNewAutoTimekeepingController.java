/*
 * Serves the GET form at /quan-li-cham-cong/them, where a manager records timekeeping for an
 * employee. The handler checks the key type first, then adds the device flag, every operation and
 * the active shifts to the model. It stops at the message view if either list is empty, and
 * otherwise adds the server time and a localized title before rendering manager-add. The POST of
 * this form goes to the same path and is handled by ManagerSaveAutoTimekeepingController.
 */
package com.selranix.shop.user.controllerauto.timekeeping;

import com.mobile.CheckDevice;
import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.admin.service.shift.ShiftService;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.repository.UserRepository;

import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.AutoTimekeepingForm;
import validate.ShiftInfo;

@Controller
@RequestMapping("/quan-li-cham-cong")
public class ManagerNewAutoTimekeepingController {

	
	@Autowired
	ShiftService shiftService;
	
	@Autowired
	private CheckKeyService checkKeyService;
	
	@Autowired
	UserRepository userRepository;
	
	@Autowired
	OperationService operationService;
	
	@Autowired
	MessageSource messageSource;

	@GetMapping("/them")
	public String loadForm (AutoTimekeepingForm autoTimekeepingForm, HttpServletRequest request,
			HttpSession httpSession, Model model, Locale locale) {
		// When the key type is "canhan", the updatekey view is returned before any model data is
		// loaded, so the form never renders.
		if (checkKeyService.getType().equals("canhan")) {
			model.addAttribute("message", "Vui lòng mua bản quyền");
			return "lte/user/autotimekeeping/updatekey";
		}	
		model.addAttribute("chamcong", true);
		boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);	
		model.addAttribute("mobile", mobile);	
		
		String loginedUser = (String) httpSession.getAttribute("loginUser");
		userRepository.findByUsername(loginedUser);
		
		
		List<Operation> ops = operationService.findAll();
		
		// An empty operation list ends the request at the shared message view, so the form is
		// never shown without operations to choose from.
		if(ops.size()==0) {
			model.addAttribute("message", "Chưa có dữ liệu");
			return "lte/user/error/messages";
		}
		
		model.addAttribute("operations", ops);
		
		List<ShiftInfo> active = shiftService.active_shift();
	
		// The same exit applies to shifts, and it runs after operations were already added to the
		// model.
		if(active.size()==0) {
			model.addAttribute("message", "Chưa có dữ liệu");
			return "lte/user/error/messages";
		}
		
		model.addAttribute("shifts", active);
		
		// Server time in epoch milliseconds, taken after the lists are loaded.
		model.addAttribute("currentTime", System.currentTimeMillis());
		
		// The message key is the literal text. getMessage without a default throws
		// NoSuchMessageException when no bundle has the key, unless the MessageSource is set to
		// fall back to the code.
		model.addAttribute("title", messageSource.getMessage("Chấm công cho nhân viên",null, locale));
		
		return "lte/user/autotimekeeping/manager-add";
	}
	
}
