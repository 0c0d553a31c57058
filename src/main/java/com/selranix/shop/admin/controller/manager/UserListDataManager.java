/*
 * Lists data-manager users one window at a time. The offset and limit parameters pick the slice
 * fetched from DatamangerServicePagination. A CalPagination built from the total count and the
 * same window gives the page links under /quan-li-du-lieu.
 */
package com.selranix.shop.admin.controller.manager;

import com.selranix.shop.admin.datamanager.service.DatamangerServicePagination;
import com.selranix.shop.domain.store.salesman.User;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import pagination.CalPagination;

@Controller
@RequestMapping("/quan-li-du-lieu")
public class UserListDataManager {

    @Autowired
    DatamangerServicePagination datamangerServicePagination;

    @GetMapping("")
    public String list(@RequestParam(required = false) Integer offset,
                       @RequestParam(required = false) Integer limit,
                       Model model) {
        // Missing parameters fall back to offset 0 and limit 100, so a plain request to
        // /quan-li-du-lieu shows the first window of up to 100 users.
        if (offset == null) {
            offset = 0;
        }

        if (limit == null) {
            limit = 100;
        }

        List<User> list = datamangerServicePagination.findAll(offset, limit);
        CalPagination p = new CalPagination(datamangerServicePagination.countAll(), offset, limit, "/quan-li-du-lieu");
        model.addAttribute("nhabanhang_items", list);
        model.addAttribute("pagination", p);
        // size is the number of rows actually returned, which can be below limit on the last
        // window.
        model.addAttribute("size", list.size());
        model.addAttribute("title", "Quản lí dữ liệu");

        return "lte/user/datamanager/list-item";
    }


}
