/*
 * Delete endpoints for bills of lading. Each handler passes its request straight to
 * DeleteBillOfLadingService and then redirects to the list at /van-don. There are four scopes: one
 * id, a list of ids, all records, and all records with data. What separates the last two is
 * decided inside the service.
 */
package com.selranix.shop.user.controller.billOfLading;

import com.selranix.shop.user.controller.common.UserControllerCommon;
import com.selranix.shop.user.service.billoflading.DeleteBillOfLadingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/van-don")
public class UserDeleteBillOfLadingController extends UserControllerCommon {
    @Autowired
    private DeleteBillOfLadingService deleteBillOfLadingService;

    @GetMapping("/xoa")
    public String deleteId(@RequestParam long id) {
        deleteBillOfLadingService.deleteId(id);
        // After the redirect the browser shows the list URL, so reloading the page does not repeat
        // the delete.
        return "redirect:/van-don";
    }

    @GetMapping("/xoa-nhieu")
    public String deleteIds(@RequestParam List<Long> ids) {
        deleteBillOfLadingService.deleteIds(ids);
        return "redirect:/van-don";
    }

    @GetMapping("/xoa-het")
    public String deleteAll() {
        deleteBillOfLadingService.deleteAll();
        return "redirect:/van-don";
    }

    @GetMapping("/xoa-het-du-lieu")
    public String deleteAllWithData() {
        deleteBillOfLadingService.deleteAllWithData();
        return "redirect:/van-don";
    }
}
