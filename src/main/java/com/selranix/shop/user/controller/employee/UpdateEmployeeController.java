/*
 * Handles POST /nhan-vien/sua. It validates the form, loads the existing employee by the id
 * request parameter, overwrites its editable fields and operation, updates or creates its XaPhuong
 * address, then saves the employee and redirects to the list. On validation errors it rebuilds the
 * cascading address lists from the stored address and renders the add view. If the employee or the
 * operation is missing, nothing changes and it redirects.
 */
package com.selranix.shop.user.controller.employee;

import com.selranix.shop.admin.service.employee.EmployeeService;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.domain.vietnam.XaPhuongData;
import com.selranix.shop.repository.address.TinhThanhRepository;
import com.selranix.shop.repository.address.XaPhuongDataRepository;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.repository.employee.EmployeeRepository;

import constant.Employee;

import java.util.Optional;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import validate.EmployeeForm;

@Controller
@RequestMapping("/nhan-vien")
public class UpdateEmployeeController {
    @Autowired
    EmployeeService employeeService;

    @Autowired
    CountryRepository countryRepository;

    @Autowired
    OperationService operationService;

    @Autowired
    EmployeeRepository employeeRepository;

    @Autowired
    XaPhuongDataRepository xaPhuongDataRepository;

    @Autowired
    XaPhuongRepository xaPhuongRepository;

    @Autowired
    TinhThanhRepository tinhthanhRepository;

    @PostMapping("/sua")
    public String update(@RequestParam long id, @Valid EmployeeForm employeeForm, BindingResult bindingResult, Model model) {
        // On validation errors the stored address and xaphuongid replace the submitted ones, so
        // the cascading lists match the selection shown.
        if (bindingResult.hasErrors()) {
            model.addAttribute("countries", countryRepository.findAll());
            model.addAttribute("roles", Employee.roles);
            model.addAttribute("operations", operationService.findAll());
            model.addAttribute("default_country", employeeForm.getCountry());
            Optional<com.selranix.shop.domain.app.employee.Employee> optional = employeeService.findById(id);
            // Using orElse(null) lets the single null check below cover both an unknown id and an
            // employee without an address.
            com.selranix.shop.domain.app.employee.Employee e = optional.orElse(null);
            if (e != null && e.getXaphuong() != null) {
                XaPhuong xp = e.getXaphuong();

                employeeForm.setAddress(e.getXaphuong().getAddress());
                employeeForm.setXaphuongid(e.getXaphuong().getXaPhuongData().getId());

                model.addAttribute("xaphuongs",xp.getXaPhuongData().getQuanhuyen().getXaphuong());
                model.addAttribute("quanhuyens", xp.getXaPhuongData().getQuanhuyen().getTinhthanh().getQuanhuyen());
                model.addAttribute("quanhuyenid", xp.getXaPhuongData().getQuanhuyen().getId());
                // The tinhthanhs list is filtered by the country submitted in the form, not by the
                // country of the stored address.
                model.addAttribute("tinhthanhs",tinhthanhRepository.findByCountry(employeeForm.getCountry()));
                model.addAttribute("tinhthanhid", xp.getXaPhuongData().getQuanhuyen().getTinhthanh().getId());
            }
            return "lte/user/employee/add";
        }
        Optional<com.selranix.shop.domain.app.employee.Employee> optional = employeeService.findById(id);
        if (optional.isPresent()) {
            // Both the employee and the operation must exist; otherwise the method skips every
            // save and just redirects.
            Optional<Operation> oper = operationService.findById(employeeForm.getOperationId());
            if (oper.isPresent()) {
                com.selranix.shop.domain.app.employee.Employee employee = optional.get();
                employee.setOperation(oper.get());

                // Fields are copied one by one onto the loaded entity, so any entity field not set
                // here keeps its stored value.
                employee.setPhone(employeeForm.getPhone());
                employee.setDescription(employeeForm.getDescription());
                employee.setFirstName(employeeForm.getFirstName());
                employee.setLastName(employeeForm.getLastName());
                employee.setGender(employeeForm.getGender());
                employee.setRole(employeeForm.getRole());
                employee.setBirthday(employeeForm.getBirthday());
                employee.setNote(employeeForm.getNote());
                employee.setPayday(employeeForm.getPayday());

                employee.setBirthday(employeeForm.getBirthday());
                employee.setEmail(employeeForm.getEmail());
                employee.setStatus(employeeForm.getStatus());
                employee.setStartDate(employeeForm.getStartDate());
                employee.setStartTime(employeeForm.getStartTime());
                employee.setEndTime(employeeForm.getEndTime());

                // If xaphuongid matches no XaPhuongData, the existing address is left as it is,
                // but the employee fields are still saved below.
                Optional<XaPhuongData> opxp = xaPhuongDataRepository.findById(employeeForm.getXaphuongid());
                if (opxp.isPresent()) {
                    XaPhuong xp = employee.getXaphuong();
                    // For an employee's first address, a new XaPhuong is created and linked to the
                    // employee before it is saved.
                    if (xp == null) {
                        xp = new XaPhuong();

                        xp.setEmployee(employee);
                    }
                    xp.setAddress(employeeForm.getAddress());
                    xp.setXaPhuongData(opxp.get());

                    try {
                        // The returned XaPhuong is kept so the employee refers to the persisted
                        // instance. If this save throws, the edit view is returned before the
                        // employee save, so none of the field changes are stored.
                        xp = xaPhuongRepository.save(xp);
                    } catch (Exception exc) {
                        exc.printStackTrace();
                        model.addAttribute("roles", Employee.roles);
                        model.addAttribute("operations", operationService.findAll());
                        return "lte/user/employee/edit";
                    }
                    employee.setXaphuong(xp);
                }
                employee = employeeRepository.save(employee);
            }
        }
        return "redirect:/nhan-vien";
    }
}
