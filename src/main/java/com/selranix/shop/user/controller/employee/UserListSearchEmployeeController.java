/*
 * Searches employees at GET /nhan-vien/tim-kiem. The trimmed keyword selects one of three
 * searches: a value Integer.valueOf accepts goes to the phone search, a keyword containing @ goes
 * to the email search, and anything else goes to the general search. Each search pairs a page of
 * results with its own count for CalPagination. A blank keyword skips searching and renders an
 * empty list with null pagination.
 */
package com.selranix.shop.user.controller.employee;

import com.selranix.shop.admin.service.employee.EmployeeServiceSearchPagination;
import com.selranix.shop.domain.app.employee.Employee;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import pagination.CalPagination;

@Controller
@RequestMapping("/nhan-vien")
public class UserListSearchEmployeeController {
    @Autowired
    EmployeeServiceSearchPagination employeeServiceSearchPagination;

    @GetMapping("/tim-kiem")
    public String list(@RequestParam String keyword,
            @RequestParam(required = false) Integer offset,
            @RequestParam(required = false) Integer limit, Model model) {
        if (offset == null) {
            offset = 0;
        }
        if (limit == null) {
            limit = 100;
        }
        // Trimming comes first, so a keyword of only spaces counts as empty, and the trimmed value
        // is what gets echoed back to the view.
        keyword = keyword.trim();
        List<Employee> list = new ArrayList<>();
        CalPagination p = null;
        if (!keyword.equals("")) {
            // The encoded keyword is placed in the base URL so page links repeat the same search;
            // for example, "an nguyen" becomes an+nguyen.
            String url = "/nhan-vien/tim-kiem?keyword=" + URLEncoder.encode(keyword, StandardCharsets.UTF_8);
            try {
                // Numeric keywords are searched as phone numbers
                Integer.valueOf(keyword);
                // Integer.valueOf checks the int range as well as the digits. An 11-digit keyword
                // such as 09123456789 exceeds 2147483647, throws, and goes to the general search
                // instead.
                list = employeeServiceSearchPagination.findByPhone(keyword, offset, limit);
                p = new CalPagination(
                        employeeServiceSearchPagination.countPhone(keyword),
                        offset, limit, url);

            } catch (Exception exc) {
                // This point is reached when Integer.valueOf rejects the keyword, or when the
                // phone search itself throws, since any Exception is caught. A single @ anywhere
                // in the keyword selects the email search.
                if(keyword.indexOf("@") != -1) {
                    list = employeeServiceSearchPagination.findByEmail(keyword,offset,limit);
                    p = new CalPagination(
                        employeeServiceSearchPagination.countEmail(keyword),
                        offset, limit, url);
                } else {
                    list = employeeServiceSearchPagination.findAll(keyword, offset, limit);
                    p = new CalPagination(
                        employeeServiceSearchPagination.countRows(keyword),
                        offset, limit, url);
                }
            }
        }
        // For a blank keyword the list stays empty and pagination stays null, so the view receives
        // a null pagination in that case.
        model.addAttribute("nhabanhang_items", list);
        model.addAttribute("pagination", p);
        model.addAttribute("size", list.size());
        model.addAttribute("title", "Tìm kiếm nhân viên");
        model.addAttribute("keyword", keyword);
        return "lte/user/employee/search-item";
    }
}
