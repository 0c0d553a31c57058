/*
 * Handles the login form post. The service check runs first, then the service's login method is
 * given the submitted user and password and returns a Customer or null. A null result re-renders
 * the themed login template with an error. Otherwise the customer is remembered either through a
 * cookie or through the session, never both, and the browser is sent to the customer info page.
 */
package com.selranix.shop.user.controller.customer.onlinestore;

import com.mobile.CheckDevice;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.user.beans.onlinestore.OnlineLoginForm;
import com.selranix.shop.user.beans.onlinestore.config.OnlineRedirect;
import com.selranix.shop.user.beans.onlinestore.config.cookie.SendCookie;
import com.selranix.shop.user.beans.onlinestore.db.OnlineCustomerRepository;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;
import com.selranix.shop.user.beans.onlinestore.service.ThemeService;
import com.selranix.shop.user.beans.onlinestore.service.UrlService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/gian-hang")
public class OnlineStoreLoginFindCustomerController {
    
    @Autowired
    OnlineCustomerRepository onlineCustomerRepository;
    
    @Autowired
    CountryRepository countryRepository;
    
    @Autowired
    HttpSession httpSession;
    
    @Autowired
    UrlService urlService;
    
    @Autowired
    OnlineCustomerService onlineCustomerService;
    
    @Autowired
    ThemeService themeService;
    
    @PostMapping("/{lang}/khach-hang-dang-nhap")
    public String checkUsername(
            @PathVariable String lang,
            HttpServletRequest request,
            HttpServletResponse response,
            OnlineLoginForm onlineLoginForm,
            Model model
    ){
        String info = onlineCustomerService.info(request);
        if(info != null){
            return info;
        }
        // Credential checking happens entirely in the service; this controller only reacts to
        // whether a customer came back.
        Customer c = onlineCustomerService.login(
                onlineLoginForm.getUser(),
                onlineLoginForm.getPassword()
        );
        
        // The failure branch rebuilds the same model the GET handler builds, plus the loginerror
        // attribute for the template.
        if(c == null){
            model.addAttribute("lang", lang);
            model.addAttribute("title", "Đăng nhập");
            model.addAttribute("loginerror", "Lỗi đăng nhập");
            boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
            model.addAttribute("mobile", mobile);
            return themeService.getTemplate("/{lang}/khach-hang-dang-nhap");
        }
        
        if(onlineLoginForm.getRemember()){
            // With remember set, the cookie carries the customer's last login value and username
            // for the store domain, and no session attribute is written.
            SendCookie.remember(response, c.getLastlogin(), c.getUsername(), urlService.domain());
        }else{
            System.out.println("create onlineCustomer " +c.getUsername());
            // Without remember, the username goes into the session under "onlineCustomer", the key
            // the activation and logout handlers also use.
            httpSession.setAttribute("onlineCustomer", c.getUsername());
        }
        
        return OnlineRedirect.customer_info(lang);
    }
}
