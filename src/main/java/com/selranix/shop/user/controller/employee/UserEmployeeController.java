/*
 * Renders the paginated employee list at GET /nhan-vien. It fetches one page from
 * EmployeeServicePagination, builds a CalPagination from the total row count, and passes both to
 * the list view.
 */
package com.selranix.shop.user.controller.employee;

import com.selranix.shop.admin.service.employee.DeleteEmployeeService;
import com.selranix.shop.admin.service.employee.EmployeeServicePagination;
import com.selranix.shop.domain.app.employee.Employee;
import com.selranix.shop.repository.employee.EmployeeRepository;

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
public class UserEmployeeController {
    @Autowired
    EmployeeServicePagination employeeServicePagination;

    @Autowired
    EmployeeRepository employeeRepository;

    @Autowired
    DeleteEmployeeService deleteEmployeeService;

    @GetMapping("")
    public String list(@RequestParam(required = false) Integer offset,
            @RequestParam(required = false) Integer limit,
            Model model) {
        // Missing paging parameters fall back to defaults, so a plain /nhan-vien request shows
        // offset 0 with limit 100.
        if (offset == null) {
            offset = 0;
        }
        if (limit == null) {
            limit = 100;
        }

        List<Employee> list = employeeServicePagination.findAll(offset,limit);
        System.out.println("list " + list.size());
        // CalPagination gets the total row count across all employees, not the size of this page,
        // plus the current offset, the limit and the base URL.
        CalPagination p = new CalPagination(
            employeeServicePagination.countRows(),
            offset, limit, "/nhan-vien");
        // The rows go under nhabanhang_items, the same key the search controller uses for its
        // results.
        model.addAttribute("nhabanhang_items", list);
        model.addAttribute("pagination", p);
        model.addAttribute("size", list.size());
        model.addAttribute("title", "Nhân viên");
        return "lte/user/employee/list-item";
    }
}
