/*
 * Completes email verification for an online-store customer from the link mailed at registration.
 * The two query values are trimmed and joined, and the repository is asked for an unactivated
 * customer under the configured default user with that string. The customer's stored note is then
 * compared byte for byte with the joined string. On a match the customer is marked active, saved,
 * and signed in by putting its username in the session under the same key the login and logout
 * controllers use. The messages template is rendered unless the service check returns a view
 * first.
 */
package com.selranix.shop.user.controller.customer.onlinestore;

import com.mobile.CheckDevice;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.user.beans.onlinestore.db.OnlineCustomerRepository;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;
import com.selranix.shop.user.beans.onlinestore.service.ThemeService;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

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
public class OnlineStoreActiveCustomerController {
    
    @Value("${default.user}")
    String username;
    
    @Autowired
    UserRepository userRepository;
    
    @Autowired
    OnlineCustomerService onlineCustomerService;
    
    @Autowired
    OnlineCustomerRepository onlineCustomerRepository;
    
    @Autowired
    HttpSession httpSession;
    
    @Autowired
    ThemeService themeService;
    
    @GetMapping("/{lang}/khach-hang-xac-thuc-email")
    public String reg(@PathVariable String lang,
            @RequestParam(value = "string1")String usernameMd5,
            @RequestParam(value = "string2")String joinTimeMd5,
            HttpServletRequest request,
            Model model
    ){
        // A non-null value from the service is returned as the view and ends the request before
        // any lookup.
        String info = onlineCustomerService.info(request);
        if(info != null){
            return info;
        }
        
        model.addAttribute("title", "Xác thực email");
        model.addAttribute("lang", lang);
        usernameMd5 = usernameMd5.trim(); joinTimeMd5 = joinTimeMd5.trim();
        // The link carries the two halves of the note written at registration: the username's MD5
        // in string1 and a random hex token in string2. Joining them rebuilds the note, e.g.
        // "ab12" and "9f" give "ab129f".
        String md5 = usernameMd5 + joinTimeMd5;
        System.out.println("md5 " + md5);
        
        Customer customer = onlineCustomerRepository.findUnActive(username, md5);
        if(customer != null){
            Customer c = customer;
            // MessageDigest.isEqual compares the bytes without stopping at the first difference;
            // String.valueOf turns a null note into the text "null" instead of throwing.
            if(MessageDigest.isEqual(
                    String.valueOf(c.getNote()).getBytes(StandardCharsets.UTF_8),
                    md5.getBytes(StandardCharsets.UTF_8))){
                // If the note differs, nothing is saved and no message is added to the model.
                c.setActive(true);
                onlineCustomerRepository.save(c);
                model.addAttribute("message", "Đã xác thực email");
                
                httpSession.setAttribute("onlineCustomer", c.getUsername());
            }
        }else{
            model.addAttribute("message", "Tìm không thấy dữ liệu");
        }
        
        boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
        model.addAttribute("mobile", mobile);
        return themeService.getTemplate("/{lang}/messages");
    }
    
    
}
