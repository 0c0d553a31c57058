/*
 * Maps three GET routes under /quan-li-du-lieu that delete users through DeleteDatamangerService:
 * one by id, several by a list of ids, or all of them. Each route then redirects to the list page,
 * so the browser reloads the current data.
 */
package com.selranix.shop.admin.controller.manager;

import com.selranix.shop.admin.datamanager.service.DeleteDatamangerService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/quan-li-du-lieu")
public class DeleteDataManagerController {

    @Autowired
    DeleteDatamangerService deleteDatamangerService;


    @GetMapping("/xoa")
    public String deleteId(@RequestParam long id) {
        deleteDatamangerService.deleteId(id);
        return "redirect:/quan-li-du-lieu";
    }


    @GetMapping("/xoa-nhieu")
    public String deleteIds(@RequestParam List<Long> ids) {
        deleteDatamangerService.deleteIds(ids);
        return "redirect:/quan-li-du-lieu";
    }

    @GetMapping("/xoa-het")
    public String deleteAll() {
        deleteDatamangerService.deleteAll();
        return "redirect:/quan-li-du-lieu";
    }

}
