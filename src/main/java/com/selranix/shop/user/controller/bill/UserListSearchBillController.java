/*
 * Handles two paged GET searches over Bill records: a keyword search and a filter by type. Both
 * handlers default missing paging values, trim the search term, then ask
 * BillServiceSearchPagination for one page and a matching total. They build a CalPagination whose
 * base URL repeats the URL-encoded term, so page links keep the same query. The model gets the
 * page under "nhabanhang_items" plus its size, and each handler returns its own template name.
 */
package com.selranix.shop.user.controller.bill;

import com.selranix.shop.admin.service.bill.BillServiceSearchPagination;
import com.selranix.shop.domain.app.bill.Bill;
import com.selranix.shop.user.controller.common.UserControllerCommon;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import pagination.CalPagination;

@Controller
@RequestMapping("/phieu-chi")
public class UserListSearchBillController extends UserControllerCommon {
    @Autowired
    private BillServiceSearchPagination billServiceSearchPagination;

    @GetMapping("/tim-kiem")
    private String list(@RequestParam String keyword, 
                                @RequestParam(required = false) Integer offset,
                                @RequestParam(required = false) Integer limit,
                                Model model) {
        model.addAttribute("title", "Tìm kiếm phiếu chi");
        List<Bill> list = new ArrayList<>();
        // Missing paging values mean the first page of 100 rows, so a request carrying only
        // keyword=abc reads offset 0 with limit 100.
        if(offset == null) offset = 0;
        if(limit == null) limit = 100;
        // The keyword is required, so Spring rejects a request without it before this runs.
        // Trimming here means the page query, the count and the pagination link all use the same
        // term.
        keyword = keyword.trim();
        list = billServiceSearchPagination.findAll(keyword, offset, limit);
        // The count comes from the same trimmed keyword as the page. URLEncoder turns a space into
        // "+", so the keyword "a b" gives the base "/phieu-chi/tim-kiem?keyword=a+b".
        CalPagination p = new CalPagination(billServiceSearchPagination.countRows(keyword), offset, limit, "/phieu-chi/tim-kiem?keyword=" + URLEncoder.encode(keyword, StandardCharsets.UTF_8));
        model.addAttribute("pagination", p);

        model.addAttribute("size", list.size());
        model.addAttribute("keyword", keyword);
        model.addAttribute("nhabanhang_items", list);

        return "lte/user/bill/search-item";
    }

    @GetMapping("/phan-loai")
    private String phanloai(@RequestParam String type, 
                                @RequestParam(required = false) Integer offset,
                                @RequestParam(required = false) Integer limit,
                                Model model) {
        // Trimmed first, so the page query, the count and the link all see the same type value.
        type = type.trim();
        model.addAttribute("title", "Tìm kiếm phiếu chi");
        List<Bill> list = new ArrayList<>();
        if(offset == null) offset = 0;
        if(limit == null) limit = 100;
        list = billServiceSearchPagination.findAllType(type, offset, limit);
        // Guarding on a non-empty page keeps list.get(0) from throwing. When no bill matches, the
        // template gets no "moneyUnit" at all.
        if(list.size() != 0){
            model.addAttribute("moneyUnit", list.get(0).getMoney().getDisplayName());
        }
        // The total comes from countTypes rather than countRows, so the page links count only
        // bills of this type.
        CalPagination p = new CalPagination(billServiceSearchPagination.countTypes(type), offset, limit, "/phieu-chi/phan-loai?type=" + URLEncoder.encode(type, StandardCharsets.UTF_8));
        model.addAttribute("pagination", p);

        model.addAttribute("size", list.size());
        model.addAttribute("nhabanhang_items", list);

        // Unlike the keyword search, this renders the list template and sets no "keyword"
        // attribute.
        return "lte/user/bill/list-item";
    }
}
