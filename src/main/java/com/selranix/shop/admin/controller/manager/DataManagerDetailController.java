/*
 * Shows one data-manager user's detail page. The user is looked up by the id request parameter
 * through DatamangerService.findByParentAndId, and an absent result sends the browser back to the
 * list at /quan-li-du-lieu.
 */
package com.selranix.shop.admin.controller.manager;

import com.selranix.shop.admin.datamanager.service.DatamangerService;
import com.selranix.shop.domain.store.salesman.User;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/quan-li-du-lieu")
public class DataManagerDetailController {

    @Autowired
    DatamangerService datamangerService;


    @GetMapping("/chi-tiet")
    public String detail(@RequestParam long id,Model model) {
        // An empty Optional, for example for an unknown id, skips the view and redirects to the
        // list instead of rendering an empty page.
        Optional<User> op = datamangerService.findByParentAndId(id);
        if(op.isPresent()){
            model.addAttribute("user",op.get());
            return "lte/user/datamanager/item";
        }
        return "redirect:/quan-li-du-lieu";
    }
}
