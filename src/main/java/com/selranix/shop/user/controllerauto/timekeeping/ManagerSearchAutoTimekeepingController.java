/*
 * Serves the GET search page at /quan-li-cham-cong/tim-kiem. After the key-type check it sets the
 * timekeeping flag, puts every operation into the model and renders the manager-search view.
 */
package com.selranix.shop.user.controllerauto.timekeeping;

import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.repository.UserRepository;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.AutoTimekeepingForm;

@Controller
@RequestMapping("/quan-li-cham-cong")
public class ManagerSearchAutoTimekeepingController {

	@Autowired
	private CheckKeyService checkKeyService;
	
	@Autowired
	UserRepository userRepository;
	

	@Autowired
	OperationService operationService;
	/**
	 * The AutoTimekeepingForm parameter is bound from request parameters. Spring exposes it to the
	 * view as the model attribute autoTimekeepingForm, so the page has a form object to fill.
	 */
	@GetMapping("/tim-kiem")
	public String loadForm (AutoTimekeepingForm autoTimekeepingForm, HttpSession httpSession, Model model) {
		// When the key type is "canhan", the updatekey view is returned before operations are
		// loaded.
		if (checkKeyService.getType().equals("canhan")) {
			model.addAttribute("message", "Vui lòng mua bản quyền");
			return "lte/user/autotimekeeping/updatekey";
		}	
		model.addAttribute("chamcong", true);
		
		String loginedUser = (String) httpSession.getAttribute("loginUser");
		userRepository.findByUsername(loginedUser);
	
		model.addAttribute("operations", operationService.findAll());
		
		return "lte/user/autotimekeeping/manager-search";
	}
		
	
}
