/*
 * Renders the buy-now page for a single product that belongs to the store owner named by the
 * default.user property. It records the request through OnlineCustomerService.info, flags mobile
 * devices in the model, and loads the product by owner and id. It then hands the product to the
 * themed template. A product that is not found ends the request with an HTTP 404 status instead of
 * rendering the page.
 */
package com.selranix.shop.user.controller.cart.onlinestore;

import com.mobile.CheckDevice;
import com.selranix.shop.config.EnvUtil;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.repository.product.online.OnlineProductRepository;
import com.selranix.shop.user.beans.onlinestore.db.OnlineCustomerRepository;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;
import com.selranix.shop.user.beans.onlinestore.service.ThemeService;

import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.server.ResponseStatusException;

@Controller
@RequestMapping("/gian-hang")
public class OnlineBuynowCartController {
    @Autowired
    OnlineCustomerRepository onlineCustomerRepository;
    /**
     * Account name of the store owner, taken from the default.user property; every product lookup
     * in this controller is limited to that owner.
     */
    @Value("${default.user}")
    String username;
    @Autowired
    OnlineProductRepository onlineProductRepository;
    @Autowired
    EnvUtil envUtil;
    @Autowired
    ThemeService themeService;
    @Autowired
    OnlineCustomerService onlineCustomerService;

    @GetMapping({"/{lang}/khach-hang-mua-ngay"})
    public String product(@PathVariable String lang, HttpSession httpSession, @RequestParam long id
            , HttpServletRequest request, HttpServletResponse response, Model model) {
        onlineCustomerService.info(request);
        boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
        model.addAttribute("mobile", mobile);
        // Filtering on both owner and id means an id that exists only under another owner yields
        // an empty Optional and so a 404.
        Optional<Product> optional = onlineProductRepository.findByUser_UsernameAndId(username, id);
        if (!optional.isPresent()) {
            // ResponseStatusException makes Spring answer with status 404 directly, so no template
            // is rendered for a missing product.
            throw new ResponseStatusException(HttpStatus.NOT_FOUND);
        }
        model.addAttribute("data", optional.get());
        // The key passed to getTemplate is the mapping pattern with its literal {lang}
        // placeholder, not the resolved language; the view name is whatever ThemeService returns
        // for that key.
        return themeService.getTemplate("/{lang}/khach-hang-mua-ngay");
    }
}
