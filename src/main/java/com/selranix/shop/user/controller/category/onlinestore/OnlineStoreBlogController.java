/*
 * Lists the pages of one blog section, found by its path, for the configured store owner. The
 * store, language and owner name always go into the model, and missing paging values default to
 * offset 0 and limit 12. When the section is found, its pages come from
 * OnlineStorePageService.topPage. The view is then either a list fragment for AJAX requests or the
 * full blog template. An unknown path renders the 404 template through the normal response.
 */
package com.selranix.shop.user.controller.category.onlinestore;

import com.mobile.CheckDevice;
import com.selranix.shop.domain.app.app.Page;
import com.selranix.shop.domain.app.folder.PageParent;
import com.selranix.shop.domain.app.online.OnlineStore;
import com.selranix.shop.repository.onelinestore.OnlineStoreRepository;
import com.selranix.shop.repository.pageparent.PageParentRepository;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;
import com.selranix.shop.user.beans.onlinestore.service.OnlineStorePageService;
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
public class OnlineStoreBlogController {
    @Value("${default.user}")
    String username;
    @Autowired
    PageParentRepository pageParentRepository;
    @Autowired
    OnlineStorePageService onlineStorePageService;
    @Autowired
    OnlineStoreRepository onlineStoreRepository;
    @Autowired
    OnlineCustomerService onlineCustomerService;
    @Autowired
    ThemeService themeService;


    @GetMapping({"/{lang}/blog/{path}"})
    public String index(@PathVariable String lang, @PathVariable String path
            , @RequestParam(required = false) Integer offset
            , @RequestParam(required = false) Integer limit
            , @RequestParam(required = false) String ajax
            , HttpServletRequest request, Model model) {
        onlineCustomerService.info(request);
        boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
        model.addAttribute("mobile", mobile);
        Optional<OnlineStore> os = onlineStoreRepository.findByUser_Username(username);
        // The owner's OnlineStore must exist: an empty Optional makes get() throw
        // NoSuchElementException before any paging or section lookup.
        model.addAttribute("store", os.get());
        model.addAttribute("lang", lang);
        model.addAttribute("username", username);
        // Defaults are filled before the lookup so topPage and the model always receive numbers,
        // e.g. a request with neither parameter uses offset 0 and limit 12.
        if (offset == null) {
            offset = 0;
        }
        if (limit == null) {
            limit = 12;
        }
        // The section is found by the owner's name and the path segment, so the same path under
        // another owner is not matched.
        Optional<PageParent> optional = pageParentRepository.findByUser_UsernameAndPath(username, path);
        PageParent c = null;
        if (optional.isPresent()) {
            c = optional.get();
            model.addAttribute("pageParent", c);
            // Pages are requested by the section's id with the offset and limit exactly as
            // received or defaulted.
            List<Page> ps = onlineStorePageService.topPage(offset, limit, c.getId());
            // The pages go under the model key "products", the same key the category and producer
            // lists use.
            model.addAttribute("products", ps);
            model.addAttribute("limit", limit);
            model.addAttribute("offset", offset);
            System.out.println(ps.size());

            // The mere presence of the ajax parameter, whatever its value, selects the fragment
            // view.
            if (ajax != null) {
                return themeService.getTemplate("/danh-sach-trang-ajax");
            }

            return themeService.getTemplate("/{lang}/blog/{path}");
        } else {
            // No status code is set here, unlike the buy-now page, which throws a 404 status; the
            // response carries whatever status the rendered 404 template gets.
            model.addAttribute("title", "404");
            return themeService.getTemplate("404");
        }

    }
}
