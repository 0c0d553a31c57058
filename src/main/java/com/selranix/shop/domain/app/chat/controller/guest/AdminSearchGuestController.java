/*
 * Renders keyword search results for guests at GET /guest/tim-kiem. One page is fetched by offset
 * and limit, and a CalPagination is built from the count of all matches. The keyword goes back
 * into the model so the view can keep it in the form and page links.
 */
package com.selranix.shop.domain.app.chat.controller.guest;

import com.selranix.shop.domain.app.chat.model.Guest;
import com.selranix.shop.domain.app.chat.service.guest.SearchGuestServicePagination;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import pagination.CalPagination;

@Controller
@RequestMapping("/guest")
public class AdminSearchGuestController {

    @Autowired
    SearchGuestServicePagination searchGuestServicePagination;

    private String url = "/guest/tim-kiem";
    private String listtemplate = "lte/user/guest/search-item";
    private String title = "Search guest";

    @GetMapping(value = "/tim-kiem")
    public String listPage(@RequestParam String keyword, Model model,
            @RequestParam(required = false) Integer limit,
            @RequestParam(required = false) Integer offset) {
        // Absent parameters give the first page of 20 matches.
        if(offset==null) offset = 0;
        if(limit == null) limit = 20;
        System.out.println(url+"?limit="+limit+"&offset="+offset);
        List<Guest> outputs = searchGuestServicePagination.search(keyword, offset, limit);
        // The same keyword feeds both search and countRows, so the total matches the filtered set
        // rather than all guests.
        CalPagination p = new CalPagination(searchGuestServicePagination.countRows(keyword),offset,limit,url);
        System.out.println("list "+outputs.size());
        model.addAttribute("items",outputs);
        model.addAttribute("keyword", keyword);
        model.addAttribute("title", title);
        model.addAttribute("size", outputs.size());
        model.addAttribute("pagination", p);
        return listtemplate;
    }
}
