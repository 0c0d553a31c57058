/*
 * Handles the POST of the add form from UserAddDataManager. Invalid input re-renders the add page
 * with its choice lists rebuilt. Valid input is saved only when a user exists under the form's id;
 * the new User is made by copying the form through Gson and is then given a role, a creation date,
 * a random user id and empty web settings. After the user is saved, a XaPhuong holding the address
 * is saved and linked to it. Both success and a missing user end in a redirect to the list.
 */
package com.selranix.shop.admin.controller.manager;

import com.selranix.shop.admin.datamanager.service.DatamangerService;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.domain.app.app.Role;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.domain.vietnam.XaPhuongData;
import com.selranix.shop.repository.address.XaPhuongDataRepository;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.app.RoleRepository;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.service.impl.MySessionInfo;

import constant.Employee;
import constant.RandomUser;
import constant.RoleConstant;
import constant.Tool;

import datetime.JavaTool;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.DataManagerForm;

@Controller
@RequestMapping("/quan-li-du-lieu")
public class UserSaveDataManager {

    @Autowired
    OperationService operationService;

    @Autowired
    RoleRepository roleRepository;

    @Autowired
    XaPhuongDataRepository xaPhuongDataRepository;

    @Autowired
    XaPhuongRepository xaPhuongRepository;

    @Autowired
    DatamangerService datamangerService;

    @Autowired
    CountryRepository countryRepository;

    @Autowired
    private BCryptPasswordEncoder bCryptPasswordEncoder;

    @Autowired
    private MySessionInfo mySessionInfo;

    /**
     * Them nhan vien quan ly du lieu
     */

    @PostMapping("/them")
    public String addForm(
            @Valid DataManagerForm dataManagerForm,
            BindingResult bindingResult,
            Model model
    ) {

        if (bindingResult.hasFieldErrors()) {
            // Only field errors lead to this branch. The model lists are rebuilt because they are
            // not part of the posted form, while the submitted values stay in the bound form.
            System.out.println(bindingResult.getAllErrors().toString());
            model.addAttribute("default_country", mySessionInfo.getCountry());
            model.addAttribute("countries", countryRepository.findAll());
            model.addAttribute("id", datamangerService.getId());
            model.addAttribute("roles", RoleConstant.roleNames);
            model.addAttribute("operations", operationService.findAll());
            model.addAttribute("urls", RoleConstant.roleFilter);
            model.addAttribute("positions", Employee.roles);
            return "lte/user/datamanager/add";
        }

        Optional<User> op = datamangerService.findById(dataManagerForm.getId());
        if (op.isPresent()) {
            // The id is reset to 0 before copying so the new User does not take over the id of the
            // user found above.
            dataManagerForm.setId(0L);
            String json = Tool.gson.toJson(dataManagerForm);
            // Gson copies each form field whose name matches a User field and ignores form fields
            // that User lacks.
            User newuser = Tool.gson.fromJson(json, User.class);
            newuser.setCreateDate(JavaTool.toDay());
            // The form carries the role's display text, and roleMap gives the stored role name
            // that RoleRepository looks up.
            String s = RoleConstant.roleMap.get(dataManagerForm.getRoleName());
            Role role = roleRepository.findByName(s);
            newuser.getRole().add(role);
            System.out.println("save newuser");
            newuser.setUserId(RandomUser.randomUser());
            Map<String, Boolean> map = new HashMap<>();
            // An empty HashMap serialises to "{}", which becomes the initial web setting.
            newuser.setWebSetting(Tool.gson.toJson(map));
            // The saved instance is kept so the XaPhuong below links to the persisted user.
            newuser = datamangerService.save(newuser);
            XaPhuong xp = new XaPhuong();
            xp.setAddress(dataManagerForm.getAddress());
            // An unknown xaphuongid still saves the address, only without XaPhuongData.
            Optional<XaPhuongData> xpd = xaPhuongDataRepository.findById(dataManagerForm.getXaphuongid());
            if (xpd.isPresent()) {
                xp.setXaPhuongData(xpd.get());
            }
            xp.setUser(newuser);
            xaPhuongRepository.save(xp);
        } else {
            System.out.println("no parent user id " + dataManagerForm.getId());
        }
        return "redirect:/quan-li-du-lieu";
    }


}
