/*
 * Edits an existing category. The GET handler fills the form from the stored entity, and the POST
 * handler validates it and checks the new name against other categories. It then copies the
 * editable fields onto the loaded entity and saves it. An unknown id leads back to the category
 * list on both paths.
 */
package com.selranix.shop.user.controller.cate;

import com.selranix.shop.domain.store.product.Category;
import com.selranix.shop.user.service.category.CategoryService;

import constant.Page;
import constant.Tool;

import java.util.Optional;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import validate.CategoryForm;

@Controller
@RequestMapping(value = { "/nhom-hang/sua" })
public class UserEditCategoryController {

  @Autowired
  private CategoryService categoryService;

  @GetMapping("")
  public String loadForm(CategoryForm categoryForm, Model model, @RequestParam long id) {
    Optional<Category> found = categoryService.findById(id);
    // An id that matches no category redirects instead of showing an empty form.
    if (!found.isPresent()) {
      return "redirect:/nhom-hang";
    }
    Category c = found.get();
    categoryForm.setId(id);
    categoryForm.setImageUrl(c.getImageUrl());
    categoryForm.setDescription(c.getDescription());
    categoryForm.setNote(c.getNote());
    categoryForm.setImageUrl(c.getImageUrl());
    categoryForm.setCategoryName(c.getCategoryName());
    // The title reuses the add-category page title.
    model.addAttribute("title", Page.addCatepage);
    return "lte/user/cat/edit";
  }

  @PostMapping("")
  public String saveItem(@Valid CategoryForm categoryForm, BindingResult bindingResult, Model model) {
    System.out.println(Tool.gson.toJson(categoryForm));
    if (bindingResult.hasErrors()) {
      model.addAttribute("title", Page.addCatepage);
      return "lte/user/cat/edit";
    }
    // The category is looked up again by the form's id, not trusted from the form alone. If it is
    // missing, the save is skipped and the handler still redirects.
    Optional<Category> optional = categoryService.findById(categoryForm.getId());
    if (optional.isPresent()) {
      Category c = optional.get();
      Category old = categoryService.findByName(categoryForm.getCategoryName());
      // A name match is only a conflict when it belongs to another category, so saving with the
      // unchanged name passes.
      if (old != null && old.getId() != c.getId()) {
        model.addAttribute("name", categoryForm.getCategoryName());
        model.addAttribute("errors", "lang.categoryName.exists");
        return "lte/user/cat/edit";
      }
      // Only image URL, description, note and name are overwritten; every other field of the
      // loaded entity keeps its stored value.
      c.setImageUrl(categoryForm.getImageUrl());
      c.setDescription(categoryForm.getDescription());
      c.setNote(categoryForm.getNote());
      c.setCategoryName(categoryForm.getCategoryName());
      categoryService.save(c);
    }
    return "redirect:/nhom-hang";
  }

}
