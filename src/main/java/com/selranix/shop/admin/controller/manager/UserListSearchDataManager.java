/*
 * Pages through users like the plain list, but filtered by the required keyword. The keyword goes
 * to both findAll and countAll of DatamangerSearchServicePagination, so the rows and the total
 * used by CalPagination agree. The search page is rendered with the keyword kept in the model.
 */
package com.selranix.shop.admin.controller.manager;

import com.selranix.shop.admin.datamanager.service.DatamangerSearchServicePagination;
import com.selranix.shop.domain.store.salesman.User;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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
public class UserListSearchDataManager {

    @Autowired
    DatamangerSearchServicePagination datamangerSearchServicePagination;

    @GetMapping("/tim-kiem")
    public String list(
            @RequestParam String keyword,
            @RequestParam(required = false) Integer offset,
            @RequestParam(required = false) Integer limit,
                       Model model) {
        if (offset == null) {
            offset = 0;
        }

        if (limit == null) {
            limit = 100;
        }

        List<User> list = datamangerSearchServicePagination.findAll(keyword,offset, limit);
        // The keyword is URL-encoded into the base link so that page links repeat the same search.
        // For example, "a b&c" becomes keyword=a+b%26c, which keeps the & from splitting the
        // query.
        CalPagination p = new CalPagination(datamangerSearchServicePagination.countAll(keyword), offset, limit, "/quan-li-du-lieu/tim-kiem?keyword="+URLEncoder.encode(keyword, StandardCharsets.UTF_8));
        model.addAttribute("nhabanhang_items", list);
        model.addAttribute("pagination", p);
        model.addAttribute("size", list.size());
        model.addAttribute("keyword", keyword);

        return "lte/user/datamanager/search-item";
    }

}
