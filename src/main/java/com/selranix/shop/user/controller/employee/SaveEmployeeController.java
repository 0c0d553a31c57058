/*
 * Handles POST /nhan-vien/them. It validates the submitted EmployeeForm, builds a new Employee
 * entity from it, attaches the chosen Operation, and stores the employee together with a new
 * XaPhuong address record. Validation errors, or any exception during the address lookup or the
 * saves, redisplay the add view with its dropdown data refilled. Otherwise, including when the
 * operation id matches nothing, it redirects to the list.
 */
package com.selranix.shop.user.controller.employee;

import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.repository.address.XaPhuongDataRepository;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.repository.employee.EmployeeRepository;

import constant.Employee;
import constant.Tool;

import java.util.Optional;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.EmployeeForm;

@Controller
@RequestMapping("/nhan-vien")
public class SaveEmployeeController {
    @Autowired
    OperationService operationService;

    @Autowired
    EmployeeRepository employeeRepository;

    @Autowired
    XaPhuongDataRepository xaPhuongDataRepository;

    @Autowired
    XaPhuongRepository xaPhuongRepository;

    @Autowired
    CountryRepository countryRepository;

    @PostMapping("/them")
    public String add(@Valid EmployeeForm employeeForm, BindingResult bindingResult, Model model) {
        // Binding or validation errors rebuild the same model data as the blank form, except that
        // default_country keeps the country the user submitted.
        if (bindingResult.hasErrors()) {
            model.addAttribute("roles", Employee.roles);
            model.addAttribute("countries", countryRepository.findAll());
            model.addAttribute("roles", Employee.roles);
            model.addAttribute("operations", operationService.findAll());
            model.addAttribute("default_country", employeeForm.getCountry());
            return "lte/user/employee/add";
        }
        // Without a matching Operation nothing is saved, and the method falls through to the
        // redirect.
        Optional<Operation> optional = operationService.findById(employeeForm.getOperationId());
        if (optional.isPresent()) {
            // Copy the form fields onto a new entity via a JSON round trip
            String json = Tool.gson.toJson(employeeForm);
            com.selranix.shop.domain.app.employee.Employee employee = Tool.gson.fromJson(json,
                    com.selranix.shop.domain.app.employee.Employee.class);
            // The operation is attached after the round trip because the form carries only its id.
            employee.setOperation(optional.get());
            System.out.println(json);
            System.out.println(employee.getRole());
            try {
                XaPhuong xp = new XaPhuong();
                xp.setAddress(employeeForm.getAddress());
                // Optional.get throws NoSuchElementException when xaphuongid has no XaPhuongData.
                // The catch below turns that into a redisplayed form, and because this lookup runs
                // before the employee save, that case stores nothing.
                xp.setXaPhuongData(xaPhuongDataRepository.findById(employeeForm.getXaphuongid()).get());
                // The employee is saved first and the returned instance is linked to the XaPhuong,
                // so the address row refers to the persisted employee.
                employee = employeeRepository.save(employee);
                xp.setEmployee(employee);
                xaPhuongRepository.save(xp);
            } catch (Exception exc) {
                exc.printStackTrace();
                model.addAttribute("roles", Employee.roles);
                model.addAttribute("countries", countryRepository.findAll());
                model.addAttribute("roles", Employee.roles);
                model.addAttribute("operations", operationService.findAll());
                model.addAttribute("default_country", employeeForm.getCountry());
                return "lte/user/employee/add";
            }
        }
        return "redirect:/nhan-vien";
    }
}
