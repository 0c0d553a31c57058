/*
 * Serves category data under /api/v1. One endpoint gives a paged list, which becomes a keyword
 * search when a keyword is given. The other two give product counts for one category id or for a
 * list of ids. Every endpoint hands its work to CategoryServiceJPA.
 */
package com.selranix.shop.user.restcontroller.category;

import com.selranix.shop.domain.store.product.Category;
import com.selranix.shop.user.service.category.CategoryServiceJPA;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/v1")
public class ListCategoryRestController {
    @Autowired
    private CategoryServiceJPA categoryServiceJPA;
    @GetMapping("/categories")
    public Page<Category> findAllPage(@RequestParam(required = false) Integer offset, @RequestParam(required = false) Integer limit, @RequestParam(required = false) String keyword) {
        if (offset == null)
            offset = 0;
        if (limit == null)
            limit = 100;
        // Only an absent keyword lists every category; an empty string is not absent, so "" still
        // goes to search.
        if (keyword == null)
            return categoryServiceJPA.findAllPage(offset, limit);
        return categoryServiceJPA.search(keyword,offset,limit);
    }

    @GetMapping("/category-count-product")
    public long count(@RequestParam long id){
        return categoryServiceJPA.countProduct(id);
    }

    @GetMapping("/categories-count-product")
    public List<Long> countMultipleItem(@RequestParam List<Long> ids){
        // Gives one count per id, in the order of ids; a repeated id yields a repeated count.
        List<Long> counts = new ArrayList<>();
        for (long id:
             ids) {
            counts.add(categoryServiceJPA.countProduct(id));
        }
        return counts;
    }
}
