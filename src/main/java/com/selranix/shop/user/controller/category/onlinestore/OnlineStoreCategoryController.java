/*
 * Shows the products of one category of the configured store owner. The mobile flag, store,
 * language and owner name are always put in the model, and paging defaults to offset 0 and limit
 * 12. The category is looked up by owner and id. Its products come from
 * OnlineStoreProductService.proOfCategory, and offset, id and limit are echoed into the model. An
 * ajax parameter returns only the list fragment. Otherwise the category's producers are also
 * loaded and the full category template is used. An unknown category renders the 404 template.
 */
package com.selranix.shop.user.controller.category.onlinestore;

import com.mobile.CheckDevice;
import com.selranix.shop.domain.app.online.OnlineStore;
import com.selranix.shop.domain.store.product.Category;
import com.selranix.shop.repository.address.inf.ProductThumb;
import com.selranix.shop.repository.onelinestore.OnlineStoreRepository;
import com.selranix.shop.repository.product.CateRepository;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;
import com.selranix.shop.user.beans.onlinestore.service.OnlineStoreProducerService;
import com.selranix.shop.user.beans.onlinestore.service.OnlineStoreProductService;
import com.selranix.shop.user.beans.onlinestore.service.ThemeService;

import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/gian-hang")
public class OnlineStoreCategoryController {

    @Value("${default.user}")
    String username;
    @Autowired
    OnlineStoreProductService onlineStoreProductService;
    @Autowired
    CateRepository cateRepository;
    @Autowired
    OnlineStoreRepository onlineStoreRepository;
    @Autowired
    ThemeService themeService;
    @Autowired
    OnlineCustomerService onlineCustomerService;
    @Autowired
    OnlineStoreProducerService onlineStoreProducerService;

    @GetMapping({"/{lang}/nhom-hang/{id}"})
    public String index(@PathVariable String lang, @PathVariable long id
            , @RequestParam(required = false) Integer offset
            , @RequestParam(required = false) Integer limit
            , @RequestParam(required = false) String ajax, HttpServletRequest request, Model model) {
        onlineCustomerService.info(request);
        boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
        model.addAttribute("mobile", mobile);
        Optional<OnlineStore> os = onlineStoreRepository.findByUser_Username(username);
        // The owner's OnlineStore must exist; an empty Optional makes get() throw
        // NoSuchElementException before the category lookup.
        model.addAttribute("store", os.get());
        model.addAttribute("lang", lang);
        model.addAttribute("username", username);
        // Missing paging values become offset 0 and limit 12 before they reach proOfCategory and
        // the model.
        if (offset == null) {
            offset = 0;
        }
        if (limit == null) {
            limit = 12;
        }
        // Filtering on both owner and id means a category id that belongs to another owner is
        // treated as unknown.
        Optional<Category> optional = cateRepository.findByUser_UsernameAndId(username, id);
        if (optional.isPresent()) {
            Category c = optional.get();
            model.addAttribute("category", c);
            // The title joins a fixed Vietnamese prefix with the category name, e.g. a category
            // named "Sữa" gives "Nhóm hàng Sữa".
            model.addAttribute("title", "Nhóm hàng " + c.getCategoryName());
            // Products are fetched by the category id from the path, with the same offset and
            // limit that are echoed into the model below.
            List<ProductThumb> ps = onlineStoreProductService.proOfCategory(id, offset, limit);
            model.addAttribute("products", ps);
            System.out.println(ps.size());
            model.addAttribute("offset", offset);
            model.addAttribute("id", id);
            model.addAttribute("limit", limit);
            // The fragment branch skips the producer query, so only the full page gets the
            // "producers" list.
            if (ajax != null) {
                System.out.println("load /danh-sach-hang-hoa-ajax");
                return themeService.getTemplate("/danh-sach-hang-hoa-ajax");
            } else {
                // Producers are listed for the same category id, giving the full page its producer
                // list.
                model.addAttribute("producers", onlineStoreProducerService.listProducer(id));
                return themeService.getTemplate("/{lang}/nhom-hang/{id}");
            }

        } else {
            // The status is not set here; the 404 template is rendered as an ordinary view, with
            // no ResponseStatusException.
            model.addAttribute("title", "404");
            return themeService.getTemplate("404");
        }

    }
}
