/*
 * Shows and processes the add-category form. The POST path validates the form, copies it into a
 * Category by a Gson JSON round trip, and rejects a name that already exists. Otherwise it saves
 * the category and redirects to the category list.
 */
package com.selranix.shop.user.controller.cate;

import com.selranix.shop.domain.store.product.Category;
import com.selranix.shop.user.service.category.CategoryService;

import constant.Page;
import constant.Tool;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.CategoryForm;

@Controller
@RequestMapping(value = { "/nhom-hang/them" })
public class UserAddCategoryController {
  @Autowired
  private CategoryService categoryService;

  @GetMapping("")
  public String loadForm(CategoryForm categoryForm, Model model) {
    model.addAttribute("title", Page.addCatepage);
    return "lte/user/cat/add";
  }

  @PostMapping("")
  public String saveItem(@Valid CategoryForm categoryForm, BindingResult bindingResult, Model model) {
    System.out.println(Tool.gson.toJson(categoryForm));
    // On validation errors the same view is returned with the title restored, so Spring's bound
    // errors reach the form.
    if (bindingResult.hasErrors()) {
      System.out.println(bindingResult.getAllErrors().toString());
      model.addAttribute("title", Page.addCatepage);
      return "lte/user/cat/add";
    }
    String text = Tool.gson.toJson(categoryForm);
    // The round trip copies only the fields whose JSON names match between CategoryForm and
    // Category; other Category fields keep their defaults.
    Category p = Tool.gson.fromJson(text, Category.class);
    // Duplicate names are rejected before saving. The view gets the name and a message key, not
    // translated text.
    Category old = categoryService.findByName(p.getCategoryName());
    if (old != null) {
      model.addAttribute("name", p.getCategoryName());
      model.addAttribute("errors", "lang.categoryName.exists");
      return "lte/user/cat/add";
    }

    p = categoryService.save(p);

    return "redirect:/nhom-hang";
  }

}
