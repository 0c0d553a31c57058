/*
 * Lists automatic timekeeping records at /cham-cong-tu-dong/tim-kiem one page at a time,
 * optionally filtered by startdate and username. After the key-type gate used by the other
 * timekeeping controllers, it asks SearchAutoTimekeepingServicePagination for one page of rows
 * and, in a separate call, for the total count. It builds a CalPagination from the count, offset,
 * limit and a base URL that carries the active filters, so page links keep them.
 */
package com.selranix.shop.user.controllerauto.timekeeping.search;

import com.selranix.shop.admin.service.autotimekeeping.SearchAutoTimekeepingServicePagination;
import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.admin.service.user.SalemanService;
import com.selranix.shop.domain.app.employee.AutoTimekeeping;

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
@RequestMapping(value = {"/cham-cong-tu-dong"})
public class SearchListAutoTimekeeping {
    @Autowired
    private CheckKeyService checkKeyService;
    @Autowired
    SalemanService salemaleService;
    @Autowired
    private SearchAutoTimekeepingServicePagination searchAutoTimekeepingServicePagination;

    @GetMapping(value = "/tim-kiem")
    public String list(@RequestParam(required = false) String startdate, @RequestParam(required = false) String username, Model model,
                       @RequestParam(required = false) Integer limit,
                       @RequestParam(required = false) Integer offset) {
        if (checkKeyService.getType().equals("canhan")) {
            model.addAttribute("message", "Vui lòng mua bản quyền");
            return "lte/user/autotimekeeping/updatekey";
        } else {
            model.addAttribute("chamcong", true);
            // Missing paging parameters fall back to offset 0 and limit 100, so a bare request
            // asks for the first 100 rows.
            if (offset == null) {
                offset = 0;
            }
            if (limit == null) {
                limit = 100;
            }
            List<AutoTimekeeping> list = searchAutoTimekeepingServicePagination.search(startdate, username, offset, limit);
            // search and count are called with the same two filters. With only username "a b" set,
            // the base URL becomes "/cham-cong-tu-dong/tim-kiem?&username=a+b".
            CalPagination pagination = new CalPagination(searchAutoTimekeepingServicePagination.count(startdate, username), offset, limit, "/cham-cong-tu-dong/tim-kiem?" + queryParam("startdate", startdate) + queryParam("username", username));
            model.addAttribute("pagination", pagination);
            model.addAttribute("size", list.size());
            model.addAttribute("nhabanhang_items", list);
            model.addAttribute("startdate", startdate);
            model.addAttribute("username", username);
            return "lte/user/autotimekeeping/search-all";
        }
    }

    // Returns an empty string for a null filter, so absent parameters are left out of the URL.
    // Otherwise it prepends "&" and URL-encodes the value as UTF-8, which turns spaces into "+".
    private static String queryParam(String name, String value) {
        if (value == null) {
            return "";
        }
        return "&" + name + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8);
    }


}
