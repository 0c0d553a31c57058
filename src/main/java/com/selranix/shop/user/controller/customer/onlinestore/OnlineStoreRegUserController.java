/*
 * Shows the customer registration form. It finds a default country through the configured default
 * user's first address chain, then adds the country list, language, title and mobile flag to the
 * model. It also creates an addition question: the two numbers go to the model, while the question
 * text and the answer go to the session. The POST handler for the same path reads that answer back
 * from the session to check the submission.
 */
package com.selranix.shop.user.controller.customer.onlinestore;

import com.mobile.CheckDevice;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.user.beans.onlinestore.service.CaptchaService;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;
import com.selranix.shop.user.beans.onlinestore.service.ThemeService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.online.OnlineCustomerForm;

@Controller
@RequestMapping("/gian-hang")
public class OnlineStoreRegUserController {
    
    @Value("${default.user}")
    String username;
    
    @Autowired
    UserRepository userRepository;
    
    @Autowired
    CountryRepository countryRepository;
    
    @Autowired
    CaptchaService captchaService;
    
    @Autowired
    ThemeService themeService;
    
    @Autowired
    HttpSession httpSession;
    
    @Autowired
    OnlineCustomerService onlineCustomerService;
    
    @GetMapping("/{lang}/khach-hang-dang-ki")
    public String reg(
            @PathVariable String lang,
            OnlineCustomerForm onlineCustomerForm,
            HttpServletRequest request,
            Model model
    ){
        String info = onlineCustomerService.info(request);
        if(info != null){
            return info;
        }
        
        // Fallback country: any failure in the lookup below, such as no user, an empty address set
        // or a null link in the chain, leaves this value in place.
        String country = "Việt Nam";
        try{
            User user = userRepository.findByUsername(username);
            // Only the first element the set's iterator yields is used, so with several addresses
            // the choice follows the set's iteration order.
            XaPhuong xp = user.getXaphuong().iterator().next();
            country = xp.getXaPhuongData()
                            .getQuanhuyen()
                            .getTinhthanh()
                            .getCountry();
        }catch(Exception exc){ }
        model.addAttribute("countries", countryRepository.findAll());
        model.addAttribute("default_country", country);
        model.addAttribute("lang", lang);
        model.addAttribute("title", "Đăng kí");
        
        // Index 0 and 1 are the operands shown on the page, and index 2 is stored as the expected
        // answer.
        Integer[] captcha = captchaService.generate();
        model.addAttribute("a", captcha[0]);
        model.addAttribute("b", captcha[1]);
        
        // Each page load replaces the session pair, so only the most recently shown question can
        // be answered.
        httpSession.setAttribute("questionreg", captcha[0] + "+" + captcha[1] + "=?");
        httpSession.setAttribute("answerreg", captcha[2]);
        
        boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
        model.addAttribute("mobile", mobile);
        return themeService.getTemplate("/{lang}/khach-hang-dang-ki");
    }
    
}
