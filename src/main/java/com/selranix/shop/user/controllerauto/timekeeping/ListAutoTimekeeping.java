/*
 * Lists auto-timekeeping entries for one month, page by page, after the same "canhan" license
 * check used by the delete controller. Month and year default to the current ones from
 * DatatimeTool. A list of month/year choices, from the first month to the current one of this
 * year, is built for the picker. The session attribute loginUser decides the scope: the account
 * "nhabanhang0" sees every employee's entries with search enabled, and any other login sees only
 * its own. Both branches page with offset and limit and give CalPagination the matching total.
 */
package com.selranix.shop.user.controllerauto.timekeeping;

import com.selranix.shop.admin.service.autotimekeeping.AutoTimekeepingServicePagination;
import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.admin.service.user.SalemanService;
import com.selranix.shop.component.DatatimeTool;
import com.selranix.shop.domain.app.employee.AutoTimekeeping;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import pagination.CalPagination;

@Controller
@RequestMapping("/cham-cong-tu-dong")
public class ListAutoTimekeeping {
    @Autowired
    private CheckKeyService checkKeyService;
    @Autowired
    private DatatimeTool datattimeTool;
    @Autowired
    SalemanService salemaleService;
    @Autowired
    HttpSession httpSession;
    @Autowired
    private AutoTimekeepingServicePagination autoTimekeepingServicePagination;
    @GetMapping("/danh-sach")
    public String list(
            @RequestParam(required = false) String month,
            @RequestParam(required = false) String year,
            Model model, @RequestParam(required = false) Integer limit,
            @RequestParam(required = false) Integer offset) {
        if (checkKeyService.getType().equals("canhan")){
            model.addAttribute("message", "Vui lòng mua bản quyền");
            return "lte/user/autotimekeeping/updatekey";
        }
        model.addAttribute("chamcong", true);
        // The defaults give the first page of up to 100 rows: offset 0 and limit 100.
        if (offset == null) {
            offset = 0;
        }

        if (limit == null) {
            limit = 100;
        }
        String thismonth = datattimeTool.getMonth();
        String thisyear = datattimeTool.getYear();
        List<String> monthyears = new ArrayList<>();
        // Integer.valueOf accepts a padded month, so for "03" the loop runs i = 1..3 and yields
        // "01/Y", "02/Y", "03/Y" for year Y; months below 10 are zero-padded.
        for (int i = 1; i <= Integer.valueOf(thismonth); i++) {
            if (i < 10) {
                monthyears.add("0" + i+ "/" + thisyear);
            } else {
                monthyears.add(i+ "/" + thisyear);
            }
        }
        if (month == null) {
            month = thismonth;
        }
        if (year == null) {
            year = datattimeTool.getYear();
        }
        /**
         * danh sách
         */
        List<AutoTimekeeping> list = null;
        /**
         * pagination
         */
        CalPagination p = null;
        // This is the login name stored in the session; a missing attribute is null and falls into
        // the per-employee branch.
        String loginedUser = (String) httpSession.getAttribute("loginUser");
        if ("nhabanhang0".equals(loginedUser)) {
            model.addAttribute("search", true);
            // The list and the count both take the same month + "/" + year key, so the total given
            // to CalPagination matches the page's filter.
            list = autoTimekeepingServicePagination.listAll(month + "/" + year, offset, limit);
            p = new CalPagination(autoTimekeepingServicePagination.countAll(month + "/" + year), offset, limit
                    , "/nhan-vien-tu-cham-cong?month=" + month + "&year=" + year + "&offset=" + offset + "&limit=" + limit);


        } else {
            model.addAttribute("search", false);
            list = autoTimekeepingServicePagination.listAllEmployee(loginedUser, month + "/" + year, offset, limit);
            p = new CalPagination(autoTimekeepingServicePagination.countAllEmployee(loginedUser, month + "/" + year), offset, limit
                    , "/nhan-vien-tu-cham-cong?month=" + month + "&year=" + year + "&offset=" + offset + "&limit=" + limit);

        }
        model.addAttribute("pagination", p);
        // size is the number of rows on this page, not the total held by CalPagination.
        model.addAttribute("size", list.size());
        model.addAttribute("nhabanhang_items", list);
        model.addAttribute("month", month);
        model.addAttribute("year", year);
        model.addAttribute("monthyear", month + "/" + year);
        model.addAttribute("monthyears", monthyears);

        return "lte/user/autotimekeeping/list-all";
    }


}
