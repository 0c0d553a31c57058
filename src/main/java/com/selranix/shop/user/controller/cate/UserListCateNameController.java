/*
 * Renders a page listing every category returned by CategoryService.findAll under the attribute
 * "names".
 */
package com.selranix.shop.user.controller.cate;

import com.selranix.shop.user.service.category.CategoryService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping(value = { "/nhom-hang/ten" })
public class UserListCateNameController {
  @Autowired
  private CategoryService categoryService;

  @GetMapping("")
  public String name(Model model) {
    model.addAttribute("names", categoryService.findAll());
    return "lte/user/cat/name";
  }

}
