/*
 * Deletes auto-timekeeping records in three ways: one by id, several by an id list, or all of
 * them. Each handler runs the same license check first: when CheckKeyService reports type
 * "canhan", the key-update view is shown with a message and nothing is deleted. After a delete,
 * the browser is redirected back to the Referer page, or to /cham-cong-tu-dong when the header is
 * missing.
 */
package com.selranix.shop.user.controllerauto.timekeeping;

import com.selranix.shop.admin.service.autotimekeeping.AutoTimekeepingServicePagination;
import com.selranix.shop.admin.service.autotimekeeping.DeleteAutoTimekeepingService;
import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.admin.service.user.SalemanService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/cham-cong-tu-dong")
public class DeleteAutoTimekeeping{
    @Autowired
    private CheckKeyService checkKeyService;
    @Autowired
    DeleteAutoTimekeepingService deleteAutoTimekeepingService;
    @Autowired
    SalemanService salemaleService;
    @Autowired
    private AutoTimekeepingServicePagination autoTimekeepingServicePagination;
    /**
     * xoá 1
     */
    @GetMapping("/xoa")
    public String delete(@RequestParam long id,
                         @RequestHeader(value = "referer", required = false) String referer, Model model) {
        // getType() is dereferenced by calling equals on it, so it must not return null.
        if (checkKeyService.getType().equals("canhan")){
            model.addAttribute("message", "Vui lòng mua bản quyền");
            return "lte/user/autotimekeeping/updatekey";
        }
        model.addAttribute("chamcong", true);
        deleteAutoTimekeepingService.deleteId(id);
        // Redirecting to the referer returns the user to the exact page they came from, including
        // its query string.
        return "redirect:" + (referer != null ? referer : "/cham-cong-tu-dong");
    }
    /**
     * xoá nhiều
     */
    @GetMapping("/xoa-nhieu")
    public String deleteMultiple(@RequestParam List<Long> ids,
                                 @RequestHeader(value = "referer", required = false) String referer,Model model) {
        if (checkKeyService.getType().equals("canhan")){
            model.addAttribute("message", "Vui lòng mua bản quyền");
            return "lte/user/autotimekeeping/updatekey";
        }
        deleteAutoTimekeepingService.deleteIds(ids);
        return "redirect:" + (referer != null ? referer : "/cham-cong-tu-dong");
    }
    /**
     * xoá tất cả
     */
    @GetMapping("/xoa-het")
    public String deleteAll( Model model,
                            @RequestHeader(value = "referer", required = false) String referer) {
        if (checkKeyService.getType().equals("canhan")){
            model.addAttribute("message", "Vui lòng mua bản quyền");
            return "lte/user/autotimekeeping/updatekey";
        }
        // No user or month argument narrows this call; the scope is whatever deleteAll covers.
        deleteAutoTimekeepingService.deleteAll();
        return "redirect:" + (referer != null ? referer : "/cham-cong-tu-dong");
    }

}
