/*
 * Renders the category list page with paging defaults of offset 0 and limit 100. The category list
 * attribute is always empty; the view receives offset and limit alongside it.
 */
package com.selranix.shop.user.controller.cate;

import com.selranix.shop.user.controller.common.UserControllerCommon;

import constant.Page;

import java.util.ArrayList;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(value = { "/nhom-hang" })
public class UserListCateController extends UserControllerCommon {

  @GetMapping("")
  private String list(@RequestParam(required = false) Integer offset,
      @RequestParam(required = false) Integer limit, Model model) {
    System.out.println("UserListCateController");
    model.addAttribute("title", Page.catepage);
    // Missing paging parameters default to offset 0 and limit 100; for example a bare request
    // renders with offset 0, limit 100.
    if (offset == null) {
      offset = 0;
    }
    if (limit == null) {
      limit = 100;
    }
    model.addAttribute("nhabanhang_categories", new ArrayList<>());
    model.addAttribute("offset", offset);
    model.addAttribute("limit", limit);
    return "lte/user/cat/list-item";
  }

}
