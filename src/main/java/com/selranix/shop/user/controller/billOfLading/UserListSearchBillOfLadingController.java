/*
 * Searches bills of lading with one keyword that works either as a status filter or as a code
 * lookup. A keyword that exactly equals one of the OrderConstant.status values selects a paged
 * status query and its count. Any other keyword goes to findByCode, which takes no paging
 * arguments, and the total is set to 1. In both cases a CalPagination is built with the
 * URL-encoded keyword, the model is filled and the search template is returned.
 */
package com.selranix.shop.user.controller.billOfLading;

import com.selranix.shop.domain.store.transport.BillOfLading;
import com.selranix.shop.user.controller.common.UserControllerCommon;
import com.selranix.shop.user.service.billoflading.BillOfLadingServiceSearchPagination;

import constant.OrderConstant;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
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
public class UserListSearchBillOfLadingController extends UserControllerCommon {

    @Autowired
    private BillOfLadingServiceSearchPagination billOfLadingServiceSearchPagination;

    @GetMapping("/tim-kiem")
    private String list(String keyword, Model model, @RequestParam(required = false) Integer limit,
                                        @RequestParam(required = false) Integer offset) {

        if(offset == null) offset = 0;
        if(limit == null) limit = 100;
        List<BillOfLading> outputs;
        long total = 0;
        // Replacing null with "" keeps trim and URLEncoder.encode from throwing
        // NullPointerException.
        keyword = keyword == null ? "" : keyword.trim();
        // The match uses equals on the trimmed value, so it is exact and case-sensitive. A keyword
        // of " X " matches the status "X", but "x" does not.
        if(Arrays.asList(OrderConstant.status).contains(keyword)){
            outputs = billOfLadingServiceSearchPagination.findByStatus(keyword, offset,limit);
            total = billOfLadingServiceSearchPagination.countByStatus(keyword);
        }else{
            // Only this branch ignores offset and limit, and the total is set to 1 whatever the
            // lookup returns.
            outputs = billOfLadingServiceSearchPagination.findByCode(keyword);
            total  = 1;
        }
        // The link repeats the trimmed and encoded keyword, so the next page follows the same
        // status-or-code branch.
        CalPagination p = new CalPagination(total, offset, limit, "/van-don/tim-kiem?keyword=" + URLEncoder.encode(keyword, StandardCharsets.UTF_8));
        System.out.println("list " + outputs.size());
        model.addAttribute("nhabanhang_items", outputs);
        model.addAttribute("title", "Tìm kiếm vận đơn");
        model.addAttribute("size", outputs.size());
        model.addAttribute("keyword", keyword);
        model.addAttribute("pagination", p);
        return "lte/user/billoflading/search-item";
    }

}
