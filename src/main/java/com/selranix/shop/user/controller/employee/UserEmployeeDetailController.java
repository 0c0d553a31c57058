/*
 * Shows one employee together with a paginated list of their Timekeeping rows at GET
 * /nhan-vien/chi-tiet. It looks up the employee, defaults offset and limit, then fetches one page
 * and the total count for that employee id. The pagination links keep the id in the query string.
 * A chamcong flag is set from the CheckKeyService type, and an unknown id redirects to the list.
 */
package com.selranix.shop.user.controller.employee;

import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.admin.service.employee.EmployeeService;
import com.selranix.shop.admin.service.timekeeping.TimmekeepingService;
import com.selranix.shop.domain.app.employee.Employee;
import com.selranix.shop.domain.app.employee.Timekeeping;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import pagination.CalPagination;

@Controller
@RequestMapping("/nhan-vien")
public class UserEmployeeDetailController {
    @Autowired
    EmployeeService employeeService;

    @Autowired
    TimmekeepingService timekeepingService;

    @Autowired
    CheckKeyService checkKeyService;

    @GetMapping("/chi-tiet")
    public String list(@RequestParam long id, Model model,@RequestParam(required = false) Integer limit, @RequestParam(required = false) Integer offset) {
        Optional<Employee> optional = employeeService.findById(id);
        if (optional.isPresent()) {
            // The defaults apply only after the employee is found: offset 0 and limit 100 when the
            // parameters are absent.
            if (offset == null) {
                offset = 0;
            }
            if (limit == null) {
                limit = 100;
            }

            model.addAttribute("employee", optional.get());
            model.addAttribute("title", "Chấm công");
            model.addAttribute("limit", limit);
            model.addAttribute("offset", offset);

            // The page and the count are both filtered by the same employee id, so the pagination
            // totals cover this employee only.
            List<Timekeeping> list = timekeepingService.findAll(id, offset, limit);
            CalPagination p = new CalPagination(
                timekeepingService.countByEmployeeId(id),
                offset, limit, "/nhan-vien/chi-tiet?id=" + id);
            System.out.println("list size " + list.size());
            model.addAttribute("items", list);
            model.addAttribute("pagination", p);
            model.addAttribute("size", list.size());

            // chamcong is false only when the type equals exactly canhan and true for any other
            // value. getType must return non-null, or equals throws.
            if (checkKeyService.getType().equals("canhan")) {
                model.addAttribute("chamcong", false);
            } else {
                model.addAttribute("chamcong", true);
            }

            return "lte/user/employee/item";
        }
        return "redirect:/nhan-vien";
    }
}
