/*
 * Fills the edit form for an existing data-manager user found by findByParentAndId and renders the
 * edit page, or redirects to the list when the lookup is empty. Each stored field is copied into
 * DataManagerForm, and the stored role name is turned into its display text. The first linked
 * XaPhuong supplies the address, together with the xaphuong, quanhuyen and tinhthanh choices and
 * ids built from its XaPhuongData. The country shown falls back to the session country whenever
 * the user has no XaPhuong or that XaPhuong has no XaPhuongData. The POST of this form goes to
 * UserUpdateDataManager.
 */
package com.selranix.shop.admin.controller.manager;

import com.selranix.shop.admin.datamanager.service.DatamangerService;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.domain.app.app.Role;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.domain.vietnam.XaPhuongData;
import com.selranix.shop.repository.address.TinhThanhRepository;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.service.impl.MySessionInfo;

import constant.Employee;
import constant.RoleConstant;

import java.util.Optional;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import validate.DataManagerForm;

@Controller
@RequestMapping("/quan-li-du-lieu")
public class UserEditDataManager {

    @Autowired
    DatamangerService datamangerService;

    @Autowired
    OperationService operationService;


    @Autowired
    CountryRepository countryRepository;

    @Autowired
    TinhThanhRepository tinhthanhRepository;



    @Autowired
    private MySessionInfo mySessionInfo;

    /**
     * edit quan ly du lieu
     */
    @GetMapping("/sua")
    public String editForm(
            @RequestParam long id,
            DataManagerForm dataManagerForm,Model model, HttpSession httpSession
    ){
        Optional<User> op = datamangerService.findByParentAndId(id);
        model.addAttribute("positions", Employee.roles);
        if(op.isPresent()){
            model.addAttribute("operations",operationService.findAll());
            User u = op.get();
            String country = null;
            dataManagerForm.setId(id);
            dataManagerForm.setLastName(u.getLastName());
            dataManagerForm.setFirstName(u.getFirstName());
            XaPhuong xp = null;
            // Only the first XaPhuong of the user's collection is used. With no XaPhuong, the
            // address stays empty and the cascading lists are not added.
            if(u.getXaphuong().iterator().hasNext()){
                xp = u.getXaphuong().iterator().next();
                dataManagerForm.setAddress(xp.getAddress());
                XaPhuongData xpd = xp.getXaPhuongData();
                if(xpd !=null){
                    // All three levels come from the same chain, so the page can show the saved
                    // selection at each level: xaphuongs are those under this quanhuyen,
                    // quanhuyens those under its tinhthanh, and tinhthanhs every tinhthanh of the
                    // country.
                    country = xpd.getQuanhuyen().getTinhthanh().getCountry();
                    dataManagerForm.setXaphuongid(xpd.getId());
                    model.addAttribute("xaphuongs",xpd.getQuanhuyen().getXaphuong());
                    model.addAttribute("quanhuyens",xpd.getQuanhuyen().getTinhthanh().getQuanhuyen());
                    model.addAttribute("quanhuyenid",xpd.getQuanhuyen().getId());
                    model.addAttribute("tinhthanhid",xpd.getQuanhuyen().getTinhthanh().getId());
                    model.addAttribute("tinhthanhs",tinhthanhRepository.findByCountry(country));
                }else{
                    country = mySessionInfo.getCountry();
                }
            }else{
                country = mySessionInfo.getCountry();
            }

            // Assumes the user has at least one role, since an empty role set makes next() throw
            // NoSuchElementException. When there are several roles, only the first is shown.
            Role r = u.getRole().iterator().next();
            dataManagerForm.setEmail(u.getEmail());
            // roleMapDisplay turns the stored role name into the text the form uses.
            // UserUpdateDataManager maps it back with roleMap before looking the Role up by name.
            String roleDisplay = RoleConstant.roleMapDisplay.get(r.getName());
            System.out.println("roleDisplay "+roleDisplay);
            dataManagerForm.setRoleName(roleDisplay);
            dataManagerForm.setNote(u.getNote());
            dataManagerForm.setStatus(u.getStatus());
            dataManagerForm.setEndDate(u.getEndDate());
            dataManagerForm.setPassword(u.getPassword());
            dataManagerForm.setStartDate(u.getStartDate());
            dataManagerForm.setRepassword(u.getPassword());
            dataManagerForm.setGender(u.getGender());
            dataManagerForm.setPhone(u.getPhone());
            dataManagerForm.setPosition(u.getPosition());
            dataManagerForm.setUrls(u.getUrls());
            dataManagerForm.setUsername(u.getUsername());
            dataManagerForm.setDescription(u.getDescription());
            dataManagerForm.setOperationIds(u.getOperationIds());
            model.addAttribute("default_country",country);
            model.addAttribute("countries", countryRepository.findAll());
            model.addAttribute("roles",RoleConstant.roleNames);
            // user_id carries datamangerService.getId() separately from the form's id, which holds
            // the edited user's id.
            model.addAttribute("user_id",datamangerService.getId());
            model.addAttribute("urls",RoleConstant.roleFilter);
            return "lte/user/datamanager/edit";
        }
        return "redirect:/quan-li-du-lieu";
    }


}
