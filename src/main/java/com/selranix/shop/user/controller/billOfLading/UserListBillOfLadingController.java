/*
 * Lists bills of lading one page at a time at the root of /van-don. It defaults missing paging
 * values, fetches the page and the total row count from BillOfLadingServicePagination, and builds
 * a CalPagination from them. The page, its size, the title and the pagination go into the model
 * before the list template is returned. It also prints the page size and each record's code to
 * standard output.
 */
package com.selranix.shop.user.controller.billOfLading;

import com.selranix.shop.domain.store.transport.BillOfLading;
import com.selranix.shop.user.controller.common.UserControllerCommon;
import com.selranix.shop.user.service.billoflading.BillOfLadingServicePagination;

import constant.Page;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import pagination.CalPagination;

@Controller
@RequestMapping("/van-don")
public class UserListBillOfLadingController extends UserControllerCommon {

    @Autowired
    private BillOfLadingServicePagination billOfLadingServicePagination;

    @GetMapping("")
    private String list(Model model, @RequestParam(required = false) Integer limit,
            @RequestParam(required = false) Integer offset) {

        // A missing offset or limit defaults separately, so ?offset=200 on its own is paired with
        // limit 100.
        if (offset == null)
            offset = 0;
        if (limit == null)
            limit = 100;
        List<BillOfLading> outputs = billOfLadingServicePagination.findAll(offset, limit);
        // The base URL carries no query string, unlike the search pages, because this list has no
        // filter to repeat.
        CalPagination p = new CalPagination(billOfLadingServicePagination.countRows(), offset, limit, "/van-don");
        System.out.println("list " + outputs.size());
        model.addAttribute("nhabanhang_items", outputs);
        // The title comes from the shared Page constant rather than a literal string.
        model.addAttribute("title", Page.billOfLading);
        model.addAttribute("size", outputs.size());
        model.addAttribute("pagination", p);
        // Prints each listed code to standard output, one per line.
        for (BillOfLading o : outputs) {
            System.out.println(o.getCode());
        }
        return "lte/user/billoflading/list-item";
    }

}
