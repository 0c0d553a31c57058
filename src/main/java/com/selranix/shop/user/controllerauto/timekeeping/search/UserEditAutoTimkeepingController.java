/*
 * Shows the prefilled edit form for one automatic timekeeping record, chosen by the id request
 * parameter. After the key-type gate, it loads the record and the active shifts. With no active
 * shifts it renders an error message view, and with no record it redirects to the list. For a
 * found record it copies id, createTime, date, user id and shift id into the form, and adds
 * localized labels and the shift list. The matching POST is handled by
 * UserUpdateAutoTimkeepingController.
 */
package com.selranix.shop.user.controllerauto.timekeeping.search;

import com.mobile.CheckDevice;
import com.selranix.shop.admin.service.autotimekeeping.AutoTimekeepingService;
import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.admin.service.shift.ShiftService;
import com.selranix.shop.admin.service.user.SalemanService;
import com.selranix.shop.domain.app.employee.AutoTimekeeping;
import com.selranix.shop.user.service.common.LanguageService;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.CookieValue;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import validate.AutoTimekeepingForm;
import validate.ShiftInfo;

@Controller
@RequestMapping(value = {"/cham-cong-tu-dong"})
public class UserEditAutoTimkeepingController {

    @Autowired
    private CheckKeyService checkKeyService;
    @Autowired
    private ShiftService shiftService;
    @Autowired
    private LanguageService languageService;
    @Autowired
    private AutoTimekeepingService autoTimekeepingService;
    @Autowired
    SalemanService salemaleService;

    @GetMapping("/sua")
    public String edit(Locale locale, AutoTimekeepingForm autoTimekeepingForm,
                       @RequestParam long id, HttpServletRequest request, @CookieValue(value = "lang", defaultValue = "vi_VN") String lang,
                       Model model) {
        if (checkKeyService.getType().equals("canhan")) {
            model.addAttribute("message", "Vui lòng mua bản quyền");
            return "lte/user/autotimekeeping/updatekey";
        } else {
            model.addAttribute("chamcong", true);
            Optional<AutoTimekeeping> autoTimekeeping = autoTimekeepingService.findById(id);
            List<ShiftInfo> shiftInfoList = shiftService.active_shift();
            // The shift check comes before the record check, so with no active shifts the error
            // view is shown even when the record exists.
            if (shiftInfoList.size() == 0) {
                model.addAttribute("message", "Chưa có dữ liệu");
                return "lte/user/error/messages";
            }
            if (autoTimekeeping.isPresent()) {
                boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
                model.addAttribute("mobile", mobile);
                // The lang cookie, which defaults to vi_VN, replaces the injected Locale. The
                // one-argument Locale constructor takes the whole value as the language and does
                // not split off a country.
                locale = new Locale(lang);
                model.addAttribute("today", languageService.out("Hôm nay", locale));
                model.addAttribute("at", languageService.out("Vào lúc", locale));
                model.addAttribute("shifts", shiftInfoList);
                AutoTimekeeping au = autoTimekeeping.get();
                System.out.println("au.getId() " + au.getId());
                autoTimekeepingForm.setId(au.getId());
                autoTimekeepingForm.setCreateTime(au.getCreateTime());
                autoTimekeepingForm.setDate(au.getDate());
                // getUser() and getShift() are dereferenced without a null check, so the loaded
                // record must have both set.
                autoTimekeepingForm.setUserId(au.getUser().getId());
                autoTimekeepingForm.setShiftid(au.getShift().getId());
                return "lte/user/autotimekeeping/edit";
            } else {
                return "redirect:/cham-cong-tu-dong/danh-sach";
            }

        }
    }
}
