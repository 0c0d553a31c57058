/*
 * Lists the configured owner's categories one page at a time and renders them with the themed
 * template. Unlike the single-category and producer pages, it adds no store, language or owner
 * name to the model and has no 404 branch; an owner with no categories simply gets an empty list.
 */
package com.selranix.shop.user.controller.category.onlinestore;

import com.mobile.CheckDevice;
import com.selranix.shop.repository.product.CateRepository;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;
import com.selranix.shop.user.beans.onlinestore.service.ThemeService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import validate.CategoryForm;

@Controller
@RequestMapping("/gian-hang")
public class OnlineStoreListCategoryController {

    @Value("${default.user}")
    String username;
    @Autowired
    CateRepository categoryRepository;
    @Autowired
    ThemeService themeService;
    @Autowired
    OnlineCustomerService onlineCustomerService;

    @GetMapping("/{lang}/danh-sach-nhom-hang")
    public String index(@PathVariable String lang, @RequestParam(required = false) Integer offset
            , @RequestParam(required = false) Integer limit
            , HttpServletRequest request, Model model) {
        onlineCustomerService.info(request);
        // PageRequest.of treats offset as a zero-based page number, not a row offset: offset=2
        // with limit=12 asks for rows 24 to 35. A negative offset, or a limit below 1, makes
        // PageRequest.of throw IllegalArgumentException.
        if (offset == null) {
            offset = 0;
        }
        if (limit == null) {
            limit = 12;
        }
        // Categories are fetched for the owner name as CategoryForm objects, limited to the
        // requested page.
        List<CategoryForm> list = categoryRepository.listCategory(username, PageRequest.of(offset, limit));
        model.addAttribute("categories", list);

        boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
        model.addAttribute("mobile", mobile);
        return themeService.getTemplate("/{lang}/danh-sach-nhom-hang");
    }
}
