/*
 * Exposes GET endpoints under /nhan-vien that delete employees through DeleteEmployeeService: one
 * id, a list of ids, all employees, or all employees with their data. Each one redirects to the
 * list page afterwards.
 */
package com.selranix.shop.user.controller.employee;

import com.selranix.shop.admin.service.employee.DeleteEmployeeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/nhan-vien")
public class UserDeleteEmployeeController {

    @Autowired
    DeleteEmployeeService deleteEmployeeService;

    @GetMapping("/xoa")
    public String deleteId(@RequestParam long id) {
        deleteEmployeeService.deleteId(id);
        return "redirect:/nhan-vien";
    }

    @GetMapping("/xoa-nhieu")
    public String deleteId(@RequestParam List<Long> ids) {
        deleteEmployeeService.deleteIds(ids);
        return "redirect:/nhan-vien";
    }

    @GetMapping("/xoa-het")
    public String deleteAll() {
        deleteEmployeeService.deleteAll();
        return "redirect:/nhan-vien";
    }

    @GetMapping("/xoa-het-du-lieu")
    public String deleteAllWithData() {
        // This differs from deleteAll only in the service method it calls; what extra data gets
        // removed is decided in the service.
        deleteEmployeeService.deleteAllWithData();
        return "redirect:/nhan-vien";
    }
}
