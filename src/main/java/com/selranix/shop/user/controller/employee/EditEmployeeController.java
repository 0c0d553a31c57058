/*
 * Serves the edit page at GET /nhan-vien/sua. It loads the employee by id, copies its stored
 * fields into the bound EmployeeForm, and fills the model with the lists the edit view needs. When
 * the employee has a XaPhuong, the xaphuongs, quanhuyens and tinhthanhs lists and the selected ids
 * are all read from that one XaPhuongData chain, so the view can preselect each level. Without
 * one, only the full TinhThanh list is added. An unknown id redirects to the list page.
 */
package com.selranix.shop.user.controller.employee;

import com.selranix.shop.admin.service.employee.EmployeeService;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.domain.app.employee.Employee;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.repository.address.TinhThanhRepository;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.service.impl.MySessionInfo;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import validate.EmployeeForm;

@Controller
@RequestMapping("/nhan-vien")
public class EditEmployeeController {
    @Autowired
    EmployeeService employeeService;

    @Autowired
    CountryRepository countryRepository;

    @Autowired
    OperationService operationService;

    @Autowired
    TinhThanhRepository tinhthanhRepository;

    @Autowired
    private MySessionInfo mySessionInfo;

    @GetMapping("/sua")
    public String add(EmployeeForm employeeForm, @RequestParam long id, Model model) {
        Optional<Employee> optional = employeeService.findById(id);
        if (optional.isPresent()) {
            Employee e = optional.get();

            model.addAttribute("roles", constant.Employee.roles);
            model.addAttribute("operations", operationService.findAll());

            // Each stored field is copied onto the form so the view shows current values. The id
            // goes along so the submitted form stays tied to this record.
            employeeForm.setId(id);
            employeeForm.setLastName(e.getLastName());
            employeeForm.setFirstName(e.getFirstName());
            employeeForm.setEmail(e.getEmail());
            employeeForm.setRole(e.getRole());
            employeeForm.setGender(e.getGender());
            employeeForm.setNote(e.getNote());
            employeeForm.setBirthday(e.getBirthday());
            employeeForm.setStartDate(e.getStartDate());
            employeeForm.setStartTime(e.getStartTime());
            employeeForm.setEndTime(e.getEndTime());
            employeeForm.setPayday(e.getPayday());
            employeeForm.setStatus(e.getStatus());
            employeeForm.setPhone(e.getPhone());
            employeeForm.setOperationId(e.getOperation().getId());
            employeeForm.setDescription(e.getDescription());

            // Countries are added in both branches below, whether or not an address exists.
            model.addAttribute("countries", countryRepository.findAll());
            if (e.getXaphuong() != null) {
                XaPhuong xp = e.getXaphuong();

                employeeForm.setAddress(e.getXaphuong().getAddress());
                employeeForm.setXaphuongid(e.getXaphuong().getXaPhuongData().getId());

                // Each list holds the siblings of the current selection: the xaphuong collection
                // of its Quanhuyen, then the quanhuyen collection of that Quanhuyen's Tinhthanh.
                model.addAttribute("xaphuongs", xp.getXaPhuongData().getQuanhuyen().getXaphuong());
                model.addAttribute("quanhuyens", xp.getXaPhuongData().getQuanhuyen().getTinhthanh().getQuanhuyen());
                model.addAttribute("quanhuyenid", xp.getXaPhuongData().getQuanhuyen().getId());
                model.addAttribute("tinhthanhid", xp.getXaPhuongData().getQuanhuyen().getTinhthanh().getId());
                // The country is set on the form before the next line because that line reads it
                // back to filter the TinhThanh list.
                employeeForm.setCountry(xp.getXaPhuongData().getQuanhuyen().getTinhthanh().getCountry());
                model.addAttribute("tinhthanhs", tinhthanhRepository.findByCountry(employeeForm.getCountry()));
            } else {
                // With no address, no country is known, so every TinhThanh is offered.
                model.addAttribute("tinhthanhs", tinhthanhRepository.findAll());
            }

            return "lte/user/employee/edit";
        }
        return "redirect:/nhan-vien";
    }
}
