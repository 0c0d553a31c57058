/*
 * Handles the POST of the manager add-off form and stores an off record for a chosen user and
 * shift. The key-type gate and the model attributes of the GET handler run before validation, so
 * any form view returned here, including a redisplay after errors, has operations, notes and
 * shifts to render. When the form is valid, it builds an AutoTimekeeping holding only type and
 * note. It then resolves the user through SalemanService and the shift through ShiftService, and
 * passes them with the form's createTime to EmployeeAutoTimekeepingService.saveOff.
 */
package com.selranix.shop.user.controllerauto.timekeeping.off;

import com.mobile.CheckDevice;
import com.selranix.shop.admin.service.autotimekeeping.EmployeeAutoTimekeepingService;
import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.admin.service.shift.ShiftService;
import com.selranix.shop.admin.service.user.SalemanService;
import com.selranix.shop.domain.app.employee.AutoTimekeeping;
import com.selranix.shop.domain.app.employee.Shift;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.repository.UserRepository;

import constant.TimekeepingConstant;

import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.AutoTimekeepingForm;

@Controller
@RequestMapping(value = {"/quan-li-cham-cong"})
public class ManagerSaveOffTimekeepingController {
    @Autowired
    ShiftService shiftService;
    @Autowired
    private CheckKeyService checkKeyService;
    @Autowired
    UserRepository userRepository;

    @Autowired
    SalemanService salemanService;
    @Autowired
    OperationService operationService;

    @Autowired
    EmployeeAutoTimekeepingService employeeAutoTimekeepingService;

    @PostMapping(value = "/them-nghi")
    public String loadForm(@Valid AutoTimekeepingForm autoTimekeepingForm, BindingResult bindingResult, HttpServletRequest request, HttpSession httpSession, Model model) {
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
            // On validation errors the same view is returned, and the bound form stays in the
            // model, so the entered values and field errors reach the page.
            if (bindingResult.hasErrors()) {
                return "lte/user/autotimekeeping/manager-add-off";
            } else {
                // Only type and note are copied into the entity here; user, shift and creation
                // time are handed to saveOff as separate arguments.
                AutoTimekeeping autoTimekeeping = new AutoTimekeeping();
                autoTimekeeping.setType(autoTimekeepingForm.getType());
                autoTimekeeping.setNote(autoTimekeepingForm.getNote());
                Optional<User> user = salemanService.findById(autoTimekeepingForm.getUserId());
                // An unknown user id or shift id returns the form view without adding any error to
                // the model, so nothing is saved.
                if (user.isPresent()) {
                    Optional<Shift> shift = shiftService.findById(autoTimekeepingForm.getShiftid());
                    if (shift.isPresent()) {
                        employeeAutoTimekeepingService.saveOff(autoTimekeeping, user.get(), shift.get(), autoTimekeepingForm.getCreateTime());
                        // The ok view is reached only after saveOff returns without throwing.
                        return "lte/user/autotimekeeping/ok";
                    } else {
                        return "lte/user/autotimekeeping/manager-add-off";
                    }
                } else {
                    return "lte/user/autotimekeeping/manager-add-off";

                }

            }
        }
    }


}
