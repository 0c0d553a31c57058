/*
 * Saves an employee's own timekeeping entry posted to /nhan-vien-tu-cham-cong/them. The request
 * passes these checks in order: key type, a timekeepingCode present in the session (set by the GET
 * form), form validation, a posted code matching SalemanService, and an existing-entry check on
 * the form's date and type. If the shift exists, the entry is saved for the session user and the
 * session code is cleared. A week-long shiftid cookie and CORS headers are then added to the
 * response.
 */
package com.selranix.shop.user.controllerauto.timekeeping;

import com.mobile.CheckDevice;
import com.selranix.shop.admin.service.autotimekeeping.AutoTimekeepingService;
import com.selranix.shop.admin.service.autotimekeeping.EmployeeAutoTimekeepingService;
import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.admin.service.shift.ShiftService;
import com.selranix.shop.admin.service.user.SalemanService;
import com.selranix.shop.config.EnvUtil;
import com.selranix.shop.domain.app.employee.AutoTimekeeping;
import com.selranix.shop.domain.app.employee.Shift;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.user.controller.common.UserControllerCommon;

import java.net.UnknownHostException;
import java.util.List;
import java.util.Optional;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.AutoTimekeepingForm;
import validate.ShiftInfo;

@Controller
@RequestMapping("/nhan-vien-tu-cham-cong")
public class UserSaveAutoTimekeepingController extends UserControllerCommon {

	@Autowired
	private CheckKeyService checkKeyService;
	
	@Autowired
	UserRepository userRepository;
	
	
	@Autowired
	AutoTimekeepingService autoTimeKeepingService;
	
	@Autowired
	SalemanService salemaleService;
	
	@Autowired
	ShiftService shiftService;
	
	@Autowired EnvUtil envUtil;
	
	@Autowired
	EmployeeAutoTimekeepingService employeeAutoTimekeepingService;
	
	@PostMapping("/them")
	public String saveForm(@Valid AutoTimekeepingForm autoTimekeepingForm, BindingResult bingResult, HttpServletResponse response,
					HttpServletRequest request, 	
					HttpSession httpSession, Model model) {
		if (checkKeyService.getType().equals("canhan")) {
			model.addAttribute("message", "Vui lòng mua bản quyền");
			return "lte/user/autotimekeeping/updatekey";
		}	
		model.addAttribute("chamcong", true);
		boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);	
		model.addAttribute("mobile", mobile);	
		
		String loginedUser = (String) httpSession.getAttribute("loginUser");
		String timekeepingCode =(String) httpSession.getAttribute("timekeepingCode");
		// This runs before validation. A post with no earlier GET of the form, or a second post
		// after a save cleared the code, stops here even if the form is invalid.
		if(timekeepingCode==null) {
			model.addAttribute("message", "Không có mã chấm công");
			return "lte/user/autotimekeeping/error";
		}
		// On errors only the shifts are reloaded before add is shown again. The user name, labels
		// and title that the GET handler set are not re-added here.
		if (bingResult.hasErrors()) {

			List<ShiftInfo> active = shiftService.active_shift();
			
			if(active.size()==0) {
				model.addAttribute("message", "Chưa có dữ liệu");
				return "lte/user/error/messages";
			}
			
			model.addAttribute("shifts", active);
			
			return "lte/user/autotimekeeping/add";
		}
		
		// The posted code has to equal the service's timekeeping code. A null posted code throws
		// NullPointerException here.
		if(!autoTimekeepingForm.getCode().equals(salemaleService.getTimekeepingCode())) {
			model.addAttribute("message", "Không có mã chấm công");
			return "lte/user/autotimekeeping/error";
		}
		User u = userRepository.findByUsername(loginedUser);
		
		// Existing entries are looked up by the form's date and type. Two or more matches always
		// reject the post.
		List<AutoTimekeeping> op = autoTimeKeepingService.checkExists(autoTimekeepingForm.getDate(), autoTimekeepingForm.getType());
		if(op.size()>1) {
			model.addAttribute("message", "Đã chấm công");
			return "lte/user/autotimekeeping/error";
		}

		// With exactly one earlier entry, a new one is allowed only once 50,400,000 ms
		// (14*60*60*1000) have passed since its createTime. For example, an entry 13 hours old
		// gives 46,800,000 and is rejected, while one 15 hours old gives 54,000,000 and passes.
		if(op.size()==1) {
			AutoTimekeeping old = op.get(0);
			//tinh thoi gian .
			long duration = System.currentTimeMillis()-old.getCreateTime();
			//14 gio
			if(duration<50400000) {
				model.addAttribute("message", "Đã chấm công");
				return "lte/user/autotimekeeping/error";
			}
		}
		Optional<com.selranix.shop.domain.app.employee.Shift> optional = shiftService.findById(autoTimekeepingForm.getShiftid());
		if(optional.isPresent()) {
			Shift shift = optional.get();
			// The saved time is the form's createTime, while the gap check above measured against
			// the server clock.
			employeeAutoTimekeepingService.save(u, shift, autoTimekeepingForm.getCreateTime());					

			// Clearing the code allows one save per issued code; a fresh GET of the form stores a
			// new one.
			httpSession.setAttribute("timekeepingCode", null);
			

			// The cookie lasts 60*60*24*7 = 604800 seconds (seven days). Its path is "/", so every
			// page of the site receives the shift id.
			Cookie need = new Cookie("shiftid",""+shift.getId());
    		need.setMaxAge(60*60*24*7);
    		need.setPath("/");
    		response.addCookie(need);
    		response.addHeader("Access-Control-Allow-Credentials", "true");
    		// If getServerUrlPrefi throws UnknownHostException, the trace is printed and the ok
    		// view is still returned. The cookie and credentials header are already added, but no
    		// allow-origin header is.
    		try {
				response.addHeader("Access-Control-Allow-Origin", envUtil.getServerUrlPrefi());
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
		} else {
			// An unknown shift id returns the error view before the session code is cleared, so
			// the same code can be posted again.
			model.addAttribute("message", "Chưa có dữ liệu");
			return "lte/user/autotimekeeping/error";
		}
		return "lte/user/autotimekeeping/ok";
	}
	
}
