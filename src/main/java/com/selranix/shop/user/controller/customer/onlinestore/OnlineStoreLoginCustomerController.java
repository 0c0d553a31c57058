/*
 * Shows the customer login page of the online store for a language segment. After the shared
 * service check, the handler adds the mobile flag, language and title to the model and returns the
 * themed login template name. The form it renders is posted to the same path, where the handler
 * with the POST mapping checks the credentials.
 */
package com.selranix.shop.user.controller.customer.onlinestore;

import com.mobile.CheckDevice;
import com.selranix.shop.config.EnvUtil;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.address.XaPhuongDataRepository;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.user.beans.onlinestore.OnlineLoginForm;
import com.selranix.shop.user.beans.onlinestore.db.OnlineCustomerRepository;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;
import com.selranix.shop.user.beans.onlinestore.service.ThemeService;
import com.selranix.shop.user.beans.onlinestore.service.UrlService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/gian-hang")
public class OnlineStoreLoginCustomerController {
    
    @Value("${default.user}")
    String username;
    
    @Autowired
    UserRepository userRepository;
    
    @Autowired
    XaPhuongDataRepository xaPhuongDataRepository;
    
    @Autowired
    XaPhuongRepository xaPhuongRepository;
    
    @Autowired
    EnvUtil envUtil;
    
    @Autowired
    OnlineCustomerRepository onlineCustomerRepository;
    
    @Autowired
    CountryRepository countryRepository;
    
    @Autowired
    HttpSession httpSession;
    
    @Autowired
    private BCryptPasswordEncoder bCryptPasswordEncoder;
    
    @Autowired
    UrlService urlService;
    
    
    @Autowired
    OnlineCustomerService onlineCustomerService;
    
    @Autowired
    ThemeService themeService;
    
    /**
     * OnlineLoginForm has no annotation, so Spring binds it from request parameters and adds it to
     * the model, giving the template a form object to fill.
     */
    @GetMapping("/{lang}/khach-hang-dang-nhap")
    public String loginForm(
            @PathVariable String lang,
            HttpServletRequest  request,
            Model model,
            OnlineLoginForm onlineLoginForm
    ){
        // When the service returns a view, that view is served instead of the login page.
        String info = onlineCustomerService.info(request);
        if(info != null){
            return info;
        }
        boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
        model.addAttribute("mobile", mobile);
        model.addAttribute("lang", lang);
        model.addAttribute("title", "Đăng nhập");
        // The path keeps its literal "{lang}" placeholder; resolving it is left to the theme
        // service.
        return themeService.getTemplate("/{lang}/khach-hang-dang-nhap");
    }
}
