/*
 * Shows the products of one producer of the configured store owner. The mobile flag, store,
 * language and owner name are always set, and paging defaults to offset 0 and limit 12. The
 * producer is looked up by owner and id. Its products come from
 * OnlineStoreProductService.proOfProducer, and offset, id and limit are echoed into the model. An
 * ajax parameter returns only the shared product-list fragment; otherwise the full producer
 * template is rendered. An unknown producer renders the 404 template.
 */
package com.selranix.shop.user.controller.category.onlinestore;

import com.mobile.CheckDevice;
import com.selranix.shop.domain.app.online.OnlineStore;
import com.selranix.shop.domain.store.transaction.supplier.Producer;
import com.selranix.shop.repository.onelinestore.OnlineStoreRepository;
import com.selranix.shop.repository.supplier.ProducerRepository;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;
import com.selranix.shop.user.beans.onlinestore.service.OnlineStoreProductService;
import com.selranix.shop.user.beans.onlinestore.service.ThemeService;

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
public class OnlineStoreProducerController {

    @Value("${default.user}")
    String username;
    @Autowired
    OnlineStoreProductService onlineStoreProductService;
    @Autowired
    ProducerRepository producerRepository;
    @Autowired
    OnlineStoreRepository onlineStoreRepository;
    @Autowired
    ThemeService themeService;
    @Autowired
    OnlineCustomerService onlineCustomerService;

    @GetMapping({"/{lang}/nha-san-xuat/{id}"})
    public String index(@PathVariable String lang, @PathVariable long id
            , @RequestParam(required = false) Integer offset
            , @RequestParam(required = false) Integer limit
            , @RequestParam(required = false) String ajax, HttpServletRequest request, Model model) {
        onlineCustomerService.info(request);
        boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
        model.addAttribute("mobile", mobile);
        Optional<OnlineStore> os = onlineStoreRepository.findByUser_Username(username);
        // The owner's OnlineStore must exist; an empty Optional makes get() throw
        // NoSuchElementException before the producer lookup.
        model.addAttribute("store", os.get());
        model.addAttribute("lang", lang);
        model.addAttribute("username", username);
        // Missing paging values become offset 0 and limit 12 before they reach proOfProducer and
        // the model.
        if (offset == null) {
            offset = 0;
        }
        if (limit == null) {
            limit = 12;
        }
        // Filtering on both owner and id means a producer id that belongs to another owner is
        // treated as unknown.
        Optional<Producer> optional = producerRepository.findByUser_UsernameAndId(username, id);
        if (optional.isPresent()) {
            Producer c = optional.get();
            model.addAttribute("producer", c);
            // The title joins a fixed Vietnamese prefix with the producer name, e.g. a producer
            // named "ABC" gives "Nhà sản xuất ABC".
            model.addAttribute("title", "Nhà sản xuất " + c.getProducerName());
            // sản phẩm
            model.addAttribute("products", onlineStoreProductService.proOfProducer(id, offset, limit));
            model.addAttribute("offset", offset);
            model.addAttribute("id", id);
            model.addAttribute("limit", limit);
            // The mere presence of the ajax parameter selects the same fragment the category page
            // uses, so both lists render their products with one template.
            if (ajax != null) {
                System.out.println("load /danh-sach-hang-hoa-ajax");
                return themeService.getTemplate("/danh-sach-hang-hoa-ajax");
            }
            return themeService.getTemplate("/{lang}/nha-san-xuat/{id}");
        } else {
            // No status code is set here; the 404 template is rendered as an ordinary view, unlike
            // the buy-now page, which throws a 404 status.
            model.addAttribute("title", "404");
            return themeService.getTemplate("404");
        }

    }
}
