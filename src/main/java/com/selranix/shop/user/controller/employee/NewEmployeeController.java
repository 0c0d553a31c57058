/*
 * Serves the blank add-employee form at GET /nhan-vien/them. It puts the role list, all
 * operations, all countries and the session's country into the model, then renders the add view.
 */
package com.selranix.shop.user.controller.employee;

import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.service.impl.MySessionInfo;

import constant.Employee;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.EmployeeForm;

@Controller
@RequestMapping("/nhan-vien")
public class NewEmployeeController {
    @Autowired
    OperationService operationService;

    @Autowired
    CountryRepository countryRepository;

    @Autowired
    private MySessionInfo mySessionInfo;

    @GetMapping("/them")
    public String add(EmployeeForm employeeForm, Model model) {
        model.addAttribute("roles", Employee.roles);
        model.addAttribute("operations", operationService.findAll());
        // Here default_country comes from the session, whereas SaveEmployeeController refills the
        // same key from the submitted form.
        model.addAttribute("default_country", mySessionInfo.getCountry());
        model.addAttribute("countries", countryRepository.findAll());
        return "lte/user/employee/add";
    }
}
