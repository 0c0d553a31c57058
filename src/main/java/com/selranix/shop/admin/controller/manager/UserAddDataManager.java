/*
 * Builds the empty add form for a new data-manager user. The GET handler fills the form with an id
 * from DatamangerService.getId(), a username from SalemanService.generateUser() and the full
 * RoleConstant.roleFilter url list. It also puts the country, role, operation, url and position
 * choices into the model. The POST on the same path is handled by UserSaveDataManager, which looks
 * up that form id before saving.
 */
package com.selranix.shop.admin.controller.manager;

import com.selranix.shop.admin.datamanager.service.DatamangerService;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.admin.service.user.SalemanService;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.service.impl.MySessionInfo;

import constant.Employee;
import constant.RoleConstant;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.DataManagerForm;

@Controller
@RequestMapping("/quan-li-du-lieu")
public class UserAddDataManager {


    @Autowired
    DatamangerService datamangerService;

    @Autowired
    CountryRepository countryRepository;

    @Autowired
    OperationService operationService;

    @Autowired
    private SalemanService saleMalService;


    @Autowired
    private MySessionInfo mySessionInfo;

    /**
     * Them nhan vien quan ly du lieu
     */

    @GetMapping("/them")
    public String addForm(DataManagerForm dataManagerForm,Model model) {
        model.addAttribute("default_country",mySessionInfo.getCountry());
        model.addAttribute("countries", countryRepository.findAll());
        // When the form is posted back, UserSaveDataManager saves nothing unless a user with this
        // id exists.
        dataManagerForm.setId(datamangerService.getId());
        model.addAttribute("roles",RoleConstant.roleNames);
        model.addAttribute("operations",operationService.findAll());
        System.out.println("RoleConstant.roleFilter "+RoleConstant.roleFilter.size());
        model.addAttribute("urls",RoleConstant.roleFilter);
        model.addAttribute("positions", Employee.roles);
        String user = saleMalService.generateUser();
        dataManagerForm.setUsername(user);
        dataManagerForm.setUrls(RoleConstant.roleFilter);
        return "lte/user/datamanager/add";
    }


}
