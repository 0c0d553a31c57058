/*
 * Maps category delete actions under /nhom-hang to DeleteCategoryService. Each action ends with a
 * redirect to the category list.
 */
package com.selranix.shop.user.controller.cate;

import com.selranix.shop.user.service.category.DeleteCategoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(value = { "/nhom-hang" })
public class UserDeleteCategoryController {
  @Autowired
  private DeleteCategoryService deleteCategoryService;

  @GetMapping(value = "/xoa")
  public String deleteId(@RequestParam long id) {
    deleteCategoryService.deleteId(id);
    return "redirect:/nhom-hang";
  }

  @GetMapping(value = "/xoa-nhieu")
  public String deleteIds(@RequestParam List<Long> ids) {
    for (Long id : ids) {
      System.out.println("delete id " + id);
      deleteCategoryService.deleteId(id);
    }
    return "redirect:/nhom-hang";
  }

  @GetMapping(value = "/xoa-het")
  public String deleteAll() {
    deleteCategoryService.deleteAllCategory();
    return "redirect:/nhom-hang";
  }

  // Calls a different service method from deleteAll; the difference between the two lies in the
  // service.
  @GetMapping(value = "/xoa-het-du-lieu")
  public String deleteAllWithData() {
    deleteCategoryService.deleteAllWithData();
    return "redirect:/nhom-hang";
  }

}
