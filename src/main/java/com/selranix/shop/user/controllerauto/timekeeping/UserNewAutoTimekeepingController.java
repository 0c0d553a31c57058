/*
 * Serves the employee self-timekeeping form at GET /nhan-vien-tu-cham-cong/them. Besides the
 * key-type check and device flag, it builds a Locale from the lang cookie for the translated
 * labels and title. It shows the logged-in user's full name and puts that user's id into the form.
 * It also stores a fresh MD5 of the current time in the session as timekeepingCode, which
 * UserSaveAutoTimekeepingController requires when the form is posted, and finally adds the active
 * shifts and server time.
 */
package com.selranix.shop.user.controllerauto.timekeeping;

import com.mobile.CheckDevice;
import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.admin.service.shift.ShiftService;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.user.controller.common.UserControllerCommon;
import com.selranix.shop.user.service.common.LanguageService;

import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import library.file.Library;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.CookieValue;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.AutoTimekeepingForm;
import validate.ShiftInfo;

@Controller
@RequestMapping("/nhan-vien-tu-cham-cong")
public class UserNewAutoTimekeepingController extends UserControllerCommon {

	@Autowired
	private CheckKeyService checkKeyService;
	
	@Autowired
	UserRepository userRepository;
	
	@Autowired 
	LanguageService languageService;
	
	@Autowired
	ShiftService shiftService;
	
	@Autowired
	MessageSource messageSource;
	
	@GetMapping("/them")
	public String loadForm (
			AutoTimekeepingForm autoTimekeepingForm, HttpSession httpSession, Model model,
			HttpServletRequest request,
			@CookieValue(value = "lang", defaultValue = "vi_VN") String lang,
			Locale locale) {
		if (checkKeyService.getType().equals("canhan")) {
			model.addAttribute("message", "Vui lòng mua bản quyền");
			return "lte/user/autotimekeeping/updatekey";
		}	
		model.addAttribute("chamcong", true);

		if (lang.equals("")) {
			lang = "vi_VN";
		}
		
		boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);	
		model.addAttribute("mobile", mobile);	
		
		// The request's Locale argument is replaced by one built from the cookie, so the labels
		// and the title follow the cookie rather than the locale resolver.
		locale = new Locale(lang);

		String loginedUser = (String) httpSession.getAttribute("loginUser");
		// The fullname shown and the form's userId both come from this user, found by the
		// session's loginUser.
		User u = userRepository.findByUsername(loginedUser);
		
		model.addAttribute("today", languageService.out("Hôm nay", locale));
		model.addAttribute("at", languageService.out("Vào lúc", locale));
		
		model.addAttribute("fullname", u.getFirstName()+" "+u.getLastName());
		
		// Pre-filling userId ties the form to the session user, so the view posts back that user's
		// id.
		autoTimekeepingForm.setUserId(u.getId());
		
		// The code is the MD5 of the current millisecond count as decimal text. A null hash ends
		// at the message view, and no code is stored.
		String md5 = Library.getMD5(""+System.currentTimeMillis());
		if(md5==null) {
			model.addAttribute("message", "Chưa có dữ liệu");
			return "lte/user/error/messages";
		}
		// Overwrites any earlier code in this session. The save handler requires this attribute
		// and clears it after a successful save.
		httpSession.setAttribute("timekeepingCode", md5);
		
		model.addAttribute("title", messageSource.getMessage("Nhân viên tự chấm công",null, locale));
		
		// Shifts are loaded after the code is stored, so an empty shift list still leaves a fresh
		// code in the session.
		List<ShiftInfo> active = shiftService.active_shift();
		
		if(active.size()==0) {
			model.addAttribute("message", "Chưa có dữ liệu");
			return "lte/user/error/messages";
		}
		
		model.addAttribute("shifts", active);
		

		model.addAttribute("currentTime", System.currentTimeMillis());
		
		
		return "lte/user/autotimekeeping/add";
	}
	
}
