/*
 * Lists one page of a category's products. It checks the category exists, fetches offset and limit
 * rows, and builds pagination from the category's total product count. A link base carrying the
 * category id goes into the pagination. An unknown category redirects to the category list.
 */
package com.selranix.shop.user.controller.cate;

import com.selranix.shop.domain.store.product.Category;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.user.service.category.CategoryService;
import com.selranix.shop.user.service.product.ProductServicePagination;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import pagination.CalPagination;

@Controller
@RequestMapping(value = { "/nhom-hang/hang-hoa" })
public class UserListProductOfCateController {
  @Autowired
  private CategoryService categoryService;
  @Autowired
  private ProductServicePagination productServicePagination;

  @GetMapping("")
  private String list(@RequestParam Long id,
      @RequestParam(required = false) Integer offset,
      @RequestParam(required = false) Integer limit, Model model) {
    if (offset == null) {
      offset = 0;
    }
    // Defaults match the category list, offset 0 and limit 100.
    if (limit == null) {
      limit = 100;
    }
    Optional<Category> optional = categoryService.findById(id);
    if (optional.isPresent()) {
      Category c = optional.get();
      List<Product> list = productServicePagination.findCategoryId(id, offset, limit);
      // Page links start from "/nhom-hang/hang-hoa?id=" plus the id, so every page stays on the
      // same category; for id 7 the base is "/nhom-hang/hang-hoa?id=7".
      CalPagination p = new CalPagination(productServicePagination.countByCategoryId(id), offset, limit,
          "/nhom-hang/hang-hoa?id=" + id);
      model.addAttribute("pagination", p);
      // The same product list is exposed under both "nhabanhang_customers" and
      // "nhabanhang_products".
      model.addAttribute("nhabanhang_customers", list);
      model.addAttribute("size", list.size());
      model.addAttribute("title", "Danh sách sản phẩm");
      model.addAttribute("nhabanhang_products", list);
      return "lte/user/cat/item";
    }

    return "redirect:/nhom-hang";
  }

}
