/*
 * Applies the edit form posted to /cham-cong-tu-dong/sua to an existing automatic timekeeping
 * record. After the key-type gate, it looks up the record by the form's id and loads the active
 * shifts, returning an error message view if none are active. Only when both the record and the
 * posted shift exist does EmployeeAutoTimekeepingService.update receive them. Apart from the
 * no-active-shift case, the handler redirects to the list whether or not the update ran.
 */
package com.selranix.shop.user.controllerauto.timekeeping.search;

import com.selranix.shop.admin.service.autotimekeeping.AutoTimekeepingService;
import com.selranix.shop.admin.service.autotimekeeping.EmployeeAutoTimekeepingService;
import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.admin.service.shift.ShiftService;
import com.selranix.shop.admin.service.user.SalemanService;
import com.selranix.shop.domain.app.employee.AutoTimekeeping;
import com.selranix.shop.domain.app.employee.Shift;
import com.selranix.shop.user.service.common.LanguageService;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.CookieValue;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.AutoTimekeepingForm;
import validate.ShiftInfo;

@Controller
@RequestMapping(value = {"/cham-cong-tu-dong"})
public class UserUpdateAutoTimkeepingController {
    @Autowired
    private CheckKeyService checkKeyService;
    @Autowired
    private ShiftService shiftService;
    @Autowired
    private LanguageService languageService;
    @Autowired
    private EmployeeAutoTimekeepingService employeeAutoTimekeepingService;
    @Autowired
    private AutoTimekeepingService autoTimekeepingService;
    @Autowired
    SalemanService salemaleService;


    @PostMapping(value = "/sua")
    public String edit(Locale locale, AutoTimekeepingForm autoTimekeepingForm,
                       HttpServletRequest request, @CookieValue(value = "lang", defaultValue = "vi_VN") String lang,
                       Model model) {
        if (checkKeyService.getType().equals("canhan")) {
            model.addAttribute("message", "Vui lòng mua bản quyền");
            return "lte/user/autotimekeeping/updatekey";
        } else {
            model.addAttribute("chamcong", true);
            System.out.println("autoTimekeepingForm.getId() " + autoTimekeepingForm.getId());
            Optional<AutoTimekeeping> autoTimekeeping = autoTimekeepingService.findById(autoTimekeepingForm.getId());
            // The active shift list is only tested for emptiness. It is neither added to the model
            // nor compared with the posted shiftid.
            List<ShiftInfo> shiftInfoList = shiftService.active_shift();
            if (shiftInfoList.size() == 0) {
                model.addAttribute("message", "Chưa có dữ liệu");
                return "lte/user/error/messages";
            }
            if (autoTimekeeping.isPresent()) {
                System.out.println("autoTimekeepingForm.getShiftid() " + autoTimekeepingForm.getShiftid());
                Optional<Shift> shiftOptional = shiftService.findById(autoTimekeepingForm.getShiftid());
                // A record or shift that cannot be found is skipped without any message, and the
                // same redirect follows.
                if (shiftOptional.isPresent()) {
                    Shift shift = shiftOptional.get();
                    employeeAutoTimekeepingService.update(autoTimekeeping.get(), shift);
                }

            }
            // Redirecting after the POST means a refresh of the list page does not resubmit the
            // form.
            return "redirect:/cham-cong-tu-dong/danh-sach";
        }
    }
}
