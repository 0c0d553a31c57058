/*
 * Serves the GET form a manager uses to add an off entry at /quan-li-cham-cong/them-nghi. When
 * CheckKeyService reports the type "canhan", it renders the updatekey view with a message instead
 * of the form. Otherwise it fills the model with the mobile-device flag, all operations, the
 * TimekeepingConstant.offs notes and the active shifts, which the manager-add-off view needs.
 * ManagerSaveOffTimekeepingController's POST handler fills the same attributes, so the form can be
 * redisplayed after a failed submit.
 */
package com.selranix.shop.user.controllerauto.timekeeping.off;

import com.mobile.CheckDevice;
import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.admin.service.shift.ShiftService;
import com.selranix.shop.repository.UserRepository;

import constant.TimekeepingConstant;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.AutoTimekeepingForm;

@Controller
@RequestMapping(value = {"/quan-li-cham-cong"})
public class ManagerNewOffTimekeepingController {

    @Autowired
    ShiftService shiftService;
    @Autowired
    private CheckKeyService checkKeyService;
    @Autowired
    UserRepository userRepository;

    @Autowired
    OperationService operationService;

    @GetMapping(value = "/them-nghi")
    public String loadForm(AutoTimekeepingForm autoTimekeepingForm, HttpServletRequest request, HttpSession httpSession, Model model) {
        if (checkKeyService.getType().equals("canhan")) {
            model.addAttribute("message", "Vui lòng mua bản quyền");
            return "lte/user/autotimekeeping/updatekey";
        } else {
            model.addAttribute("chamcong", true);
            boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
            model.addAttribute("mobile", mobile);
            String loginedUser = (String) httpSession.getAttribute("loginUser");
            userRepository.findByUsername(loginedUser);
            model.addAttribute("operations", operationService.findAll());
            model.addAttribute("notes", TimekeepingConstant.offs);
            model.addAttribute("shifts", shiftService.active_shift());

            return "lte/user/autotimekeeping/manager-add-off";
        }
    }

}
