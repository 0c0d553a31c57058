/*
 * Renders the category list view for a search. It passes the trimmed keyword and paging values,
 * and prefixes the category page title with "Tìm kiếm".
 */
package com.selranix.shop.user.controller.cate;

import com.selranix.shop.user.controller.common.UserControllerCommon;

import constant.Page;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(value = { "/nhom-hang/tim-kiem" })
public class UserSearchListCateController extends UserControllerCommon {

  @GetMapping(value = "")
  private String list(@RequestParam String keyword,
      @RequestParam(required = false) Integer offset,
      @RequestParam(required = false) Integer limit, Model model) {
    // keyword is required, so a request without it fails binding before this point;
    // whitespace-only input becomes an empty keyword.
    keyword = keyword.trim();
    System.out.println("keyword " + keyword);
    if (offset == null) {
      offset = 0;
    }
    if (limit == null) {
      limit = 100;
    }
    model.addAttribute("title", "Tìm kiếm " + Page.catepage);
    model.addAttribute("keyword", keyword);
    model.addAttribute("offset", offset);
    model.addAttribute("limit", limit);

    return "lte/user/cat/list-item";
  }

}
