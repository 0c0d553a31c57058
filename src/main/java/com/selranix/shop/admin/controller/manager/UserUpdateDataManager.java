/*
 * Handles the POST of the edit form prepared by UserEditDataManager. A password change is detected
 * first, and field errors then re-render the edit page with the address choices rebuilt from the
 * submitted xaphuongid. Otherwise the user found by findByParentAndId gets the form's fields and
 * is updated with its roles cleared, then updated again with the role named by the form. Finally
 * its first XaPhuong, or a new one, receives the address and is saved. A missing user and success
 * both redirect to the list.
 */
package com.selranix.shop.admin.controller.manager;

import com.selranix.shop.admin.datamanager.service.DatamangerService;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.domain.app.app.Role;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.domain.vietnam.XaPhuongData;
import com.selranix.shop.repository.address.TinhThanhRepository;
import com.selranix.shop.repository.address.XaPhuongDataRepository;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.app.RoleRepository;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.service.impl.MySessionInfo;

import constant.RoleConstant;
import constant.Tool;

import java.util.HashSet;
import java.util.Optional;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.UpdateDataManagerForm;

@Controller
@RequestMapping("/quan-li-du-lieu")
public class UserUpdateDataManager {

    @Autowired
    OperationService operationService;

    @Autowired
    RoleRepository roleRepository;

    @Autowired
    TinhThanhRepository tinhthanhRepository;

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
     * Cap nhat nhan vien quan ly du lieu
     */

    @PostMapping("/sua")
    public String addForm(
            @Valid UpdateDataManagerForm dataManagerForm,
            BindingResult bindingResult,
            Model model
    ) {
        // A new password is applied only when password is non-empty and equal to repassword. For
        // example, "" and "" keep the stored password, "abc" and "abc" store the BCrypt hash of
        // abc, and "abc" and "abd" keep the stored one.
        boolean changePass = false;
        if (dataManagerForm.getPassword().length() > 0 &&
                dataManagerForm.getPassword().equals(
                        dataManagerForm.getRepassword()
                )) {
            changePass = true;
        }
        if (bindingResult.hasFieldErrors()) {
            // The posted xaphuongid rebuilds the same cascading choices the edit page showed. An
            // unknown id leaves them out and falls back to the session country.
            Optional<XaPhuongData> xpdop = xaPhuongDataRepository.findById(dataManagerForm.getXaphuongid());
            XaPhuongData xpd = null;
            // country stays empty only in the branch that does not use it.
            String country = "";
            if (xpdop.isPresent()) {
                xpd = xpdop.get();
            }

            if (xpd != null) {
                country = xpd.getQuanhuyen().getTinhthanh().getCountry();
                dataManagerForm.setXaphuongid(xpd.getId());
                model.addAttribute("xaphuongs", xpd.getQuanhuyen().getXaphuong());
                model.addAttribute("quanhuyens", xpd.getQuanhuyen().getTinhthanh().getQuanhuyen());
                model.addAttribute("quanhuyenid", xpd.getQuanhuyen().getId());
                model.addAttribute("tinhthanhid", xpd.getQuanhuyen().getTinhthanh().getId());
                model.addAttribute("tinhthanhs", tinhthanhRepository.findByCountry(country));
                model.addAttribute("default_country", country);
            } else {
                model.addAttribute("default_country", mySessionInfo.getCountry());
            }

            System.out.println(bindingResult.getAllErrors().toString());
            model.addAttribute("countries", countryRepository.findAll());
            model.addAttribute("id", datamangerService.getId());
            model.addAttribute("roles", RoleConstant.roleNames);
            model.addAttribute("operations", operationService.findAll());
            return "lte/user/datamanager/edit";
        }

        Optional<User> op = datamangerService.findByParentAndId(dataManagerForm.getId());
        if (op.isPresent()) {
            // Changes are made on the loaded entity, so fields not copied below, such as username,
            // keep their stored values.
            User newuser = op.get();
            System.out.println("newuser id " + newuser.getId());
            if (changePass) {
                newuser.setPassword(bCryptPasswordEncoder.encode(dataManagerForm.getPassword()));
            }
            newuser.setPhone(dataManagerForm.getPhone());
            newuser.setEmail(dataManagerForm.getEmail());
            newuser.setFirstName(dataManagerForm.getFirstName());
            newuser.setLastName(dataManagerForm.getLastName());
            newuser.setGender(dataManagerForm.getGender());
            newuser.setDescription(dataManagerForm.getDescription());
            newuser.setNote(dataManagerForm.getNote());
            // Roles are cleared and the first update saves the user without a role. The role is
            // added after that update and saved by the second one.
            newuser.setRole(new HashSet<>());
            newuser.setPosition(dataManagerForm.getPosition());
            newuser.setUrls(dataManagerForm.getUrls());
            newuser.setStatus(dataManagerForm.getStatus());
            newuser.setEndDate(dataManagerForm.getEndDate());
            newuser.setStartDate(dataManagerForm.getStartDate());
            newuser.setOperationIds(dataManagerForm.getOperationIds());
            Tool.LOGGER.info("datamangerService.update {}", newuser);
            newuser = datamangerService.update(newuser);
            // roleMap turns the display text set by UserEditDataManager back into the stored role
            // name.
            String s = RoleConstant.roleMap.get(dataManagerForm.getRoleName());
            Role role = roleRepository.findByName(s);
            newuser.getRole().add(role);
            Tool.LOGGER.info("datamangerService.update {}", newuser);
            // The result of this second update is discarded, and the address steps below keep
            // using the instance returned by the first one.
            datamangerService.update(newuser);
            XaPhuong xp = null;
            // Only the first XaPhuong is reused, so its id is kept. A user without one gets a new
            // XaPhuong, which is linked to it below.
            if (newuser.getXaphuong().iterator().hasNext()) {
                xp = newuser.getXaphuong().iterator().next();
            } else {
                xp = new XaPhuong();
            }
            xp.setAddress(dataManagerForm.getAddress());
            Optional<XaPhuongData> xpd = xaPhuongDataRepository.findById(dataManagerForm.getXaphuongid());
            // If xaphuongid is not found, a reused XaPhuong keeps its previous XaPhuongData and
            // only the address text changes.
            if (xpd.isPresent()) {
                xp.setXaPhuongData(xpd.get());
            }
            Tool.LOGGER.info("change address id {}", xp.getId());
            xp.setUser(newuser);
            xaPhuongRepository.save(xp);
        } else {
            System.out.println("user id " + dataManagerForm.getId() + " not found");
        }
        return "redirect:/quan-li-du-lieu";
    }


}
