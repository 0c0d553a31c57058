/*
 * Processes the registration form post and creates an inactive customer who must confirm by email.
 * Checks run in a fixed order, each returning the themed form on failure: the session captcha
 * answer, bean validation, the terms checkbox, uniqueness of username, email and phone for the
 * default user, and matching passwords. The captcha is replaced in the session after the first
 * check, so each submission needs the newly shown answer. A passing request saves the customer
 * with a BCrypt password, stores a note made from the username's MD5 and a random token, saves the
 * address, and emails a link whose two query values rebuild that note for the activation handler.
 */
package com.selranix.shop.user.controller.customer.onlinestore;

import com.mobile.CheckDevice;
import com.selranix.shop.domain.app.online.OnlineStore;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.domain.vietnam.XaPhuongData;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.address.XaPhuongDataRepository;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.repository.onelinestore.OnlineStoreRepository;
import com.selranix.shop.user.beans.onlinestore.db.OnlineCustomerRepository;
import com.selranix.shop.user.beans.onlinestore.service.CaptchaService;
import com.selranix.shop.user.beans.onlinestore.service.GmailSendstart;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;
import com.selranix.shop.user.beans.onlinestore.service.ThemeService;

import java.security.SecureRandom;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.validation.Valid;

import library.file.Library;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.util.UriUtils;

import validate.online.OnlineCustomerForm;

@Controller
@RequestMapping("/gian-hang")
public class OnlineStoreSaveCustomerController {
    
    @Autowired
    UserRepository userRepository;
    
    @Autowired
    GmailSendstart gmailSendstart;
    
    @Autowired
    XaPhuongDataRepository xaPhuongDataRepository;
    
    @Autowired
    XaPhuongRepository xaPhuongRepository;
    
    @Autowired
    OnlineCustomerRepository onlineCustomerRepository;
    
    @Value("${default.user}")
    String username;
    
    @Autowired
    CountryRepository countryRepository;
    
    @Autowired
    CaptchaService captchaService;
    
    @Autowired
    private BCryptPasswordEncoder bCryptPasswordEncoder;
    
    @Autowired
    OnlineStoreRepository onlineStoreRepository;
    
    @Autowired
    OnlineCustomerService onlineCustomerService;
    
    @Autowired
    HttpSession httpSession;
    
    @Autowired
    ThemeService themeService;
    
    @Value("${server.port}")
    int port;
    
    @PostMapping("/{lang}/khach-hang-dang-ki")
    public String reg(
            @PathVariable String lang,
            @Valid OnlineCustomerForm onlineCustomerForm,
            BindingResult bindingResult,
            HttpServletRequest request,
            Model model
    ){
        String info = onlineCustomerService.info(request);
        if(info != null){
            return info;
        }
        
        boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
        model.addAttribute("mobile", mobile);
        
        model.addAttribute("lang", lang);
        model.addAttribute("title", "Đăng kí");
        
        // Same fallback as the GET handler; user keeps whatever the lookup returned, or null if it
        // threw, and is later attached to the new customer.
        String country = "Việt Nam";
        User user = null;
        try{
            user = userRepository.findByUsername(username);
            XaPhuong xp = user.getXaphuong().iterator().next();
            country = xp.getXaPhuongData()
                            .getQuanhuyen()
                            .getTinhthanh()
                            .getCountry();
        }catch(Exception exc){ }
        
        Integer answerReg = (Integer)httpSession.getAttribute("answerreg");
        System.out.println(answerReg + "/" + onlineCustomerForm.getAnswer());
        // On a mismatch a new question replaces the session pair, so the same wrong guess cannot
        // be retried against the old answer.
        if(answerReg != onlineCustomerForm.getAnswer()){
            Integer[] newCaptcha = captchaService.generate();
            httpSession.setAttribute("questionreg", newCaptcha[0] + "+" + newCaptcha[1] + "=?");
            httpSession.setAttribute("answerreg", newCaptcha[2]);
        
            model.addAttribute("answererr", "Có lỗi");
            return themeService.getTemplate("/{lang}/khach-hang-dang-ki");
        }
        
        model.addAttribute("countries", countryRepository.findAll());
        model.addAttribute("default_country", country);
        // After the captcha passes, a fresh question is still issued, so if a later check fails
        // the re-rendered form shows new numbers and the passed answer cannot be submitted again.
        Integer[] captcha = captchaService.generate();
        model.addAttribute("a", captcha[0]);
        model.addAttribute("b", captcha[1]);
        
        httpSession.setAttribute("answerreg", captcha[2]);
        httpSession.setAttribute("questionreg", captcha[0] + "+" + captcha[1] + "=?");
        
        // Validation errors are checked only after the captcha, so an invalid form with a wrong
        // answer reports only the captcha error.
        if(bindingResult.hasErrors()){
            return themeService.getTemplate("/{lang}/khach-hang-dang-ki");
        }
        System.out.println(onlineCustomerForm.getUsername());
        System.out.println("check exists user");
        
        if(onlineCustomerForm.isAgree() != true){
            model.addAttribute("agreeError", "Vui lòng chấp nhận điều khoản");
            return themeService.getTemplate("/{lang}/khach-hang-dang-ki");
        }
        
        // Each uniqueness check is scoped by the default user name and stops at the first
        // conflict, so username clashes are reported before email, and email before phone.
        boolean exists = onlineCustomerRepository.seeUsername(onlineCustomerForm.getUsername(), username);
        if(exists){
            model.addAttribute("usernameError", "Tồn tại username");
            return themeService.getTemplate("/{lang}/khach-hang-dang-ki");
        }
        exists = onlineCustomerRepository.seeEmail(onlineCustomerForm.getEmail(), username);
        if(exists){
            model.addAttribute("emailError", "Tồn tại email");
            return themeService.getTemplate("/{lang}/khach-hang-dang-ki");
        }
        exists = onlineCustomerRepository.seePhone(onlineCustomerForm.getPhone(), username);
        if(exists){
            model.addAttribute("phoneError", "Tồn tại số điện thoại");
            return themeService.getTemplate("/{lang}/khach-hang-dang-ki");
        }
        
        
        // Passwords are compared only after all repository checks have passed.
        if(onlineCustomerForm.getPassword().equals(onlineCustomerForm.getRepassword())){}else{
            System.out.println("password mismatch");
            model.addAttribute("passwordError", "Mật khẩu không giống nhau");
            return themeService.getTemplate("/{lang}/khach-hang-dang-ki");
        }
        
        Optional<OnlineStore> optionalStore = onlineStoreRepository.findByUser_Username(username);
        OnlineStore store = optionalStore.get();
        
        Customer customer = new Customer();
        customer.setUsername(onlineCustomerForm.getUsername());
        customer.setPassword(onlineCustomerForm.getPassword());
        customer.setEmail(onlineCustomerForm.getEmail());
        customer.setPhone(onlineCustomerForm.getPhone());
        customer.setActive(false);
        customer.setFullname(onlineCustomerForm.getFullname());
        // The BCrypt hash overwrites the plain value set a few lines above, so only the hash is
        // persisted.
        customer.setPassword(bCryptPasswordEncoder.encode(onlineCustomerForm.getPassword()));
        XaPhuong xp = new XaPhuong();
        xp.setAddress(onlineCustomerForm.getAddress());
        // An unknown address id skips all saving and returns the form with addressError.
        Optional<XaPhuongData> optionalData = xaPhuongDataRepository.findById(onlineCustomerForm.getXaphuongid());
        if(optionalData.isPresent()){
            xp.setXaPhuongData(optionalData.get());
            try{
                customer.setUser(user);
                System.out.println("save customer");
                customer.setJointime(System.currentTimeMillis());
                // The first save returns the persisted customer that the address is then linked
                // to; the second save below stores the verification note on it.
                customer = onlineCustomerRepository.save(customer);
                xp.setCustomer(customer);
                xp.setDefaultAddress(true);
                
                String token = randomToken();
                // The note is the username's MD5 followed by 32 hex characters. The same two parts
                // become string1 and string2 in the link, and the activation handler trims and
                // joins them before comparing.
                String md5 = Library.md5(customer.getUsername())
                        + token;
                customer.setNote(md5);
                customer = onlineCustomerRepository.save(customer);
                System.out.println("save address");
                xaPhuongRepository.save(xp);
                
                model.addAttribute("message", "Vui lòng xác thực email");
                // The language is percent-encoded as one path segment before replacing the
                // placeholder, e.g. "vi" gives "/vi/khach-hang-xac-thuc-email".
                String end = "/{lang}/khach-hang-xac-thuc-email".replace("{lang}", UriUtils.encodePathSegment(lang, "UTF-8"));
                //send mail
                String url = null;
                // Ports 80 and 443 are left out of the link; any other, e.g. 8080, is added as
                // ":8080" right after the store domain.
                if(port == 443 || port == 80){
                    url = store.getDomain()
                        + "/gian-hang"
                        + end
                        + "?string1="
                        + Library.md5(customer.getUsername())
                        + "&string2="
                        + token;
                }else{
                    url = store.getDomain()
                            + ":" + port
                            + "/gian-hang"
                            + end
                            + "?string1="
                            + Library.md5(customer.getUsername())
                            + "&string2="
                            + token;
                }
                
                String content = "<h2>Verify email</h2>"
                        + "<a target=\"_blank\" href=\""+ url +"\">Click here</a>";
                System.out.println(url);
                // The mail goes out with the store's address and the customer's address and an
                // HTML body holding the link.
                gmailSendstart.send(
                        store.getEmail(),
                        customer.getEmail(),
                        "Verify email",
                        content
                );
                
                // Removing the captcha pair means a resubmitted form fails the captcha check until
                // a new question is issued.
                httpSession.removeAttribute("answerreg");
                httpSession.removeAttribute("questionreg");
                themeService.getTemplate("/{lang}/khach-hang-dang-ki");
                model.addAttribute("message", "Xác thực email");
                model.addAttribute("title", "Xác thực email");
                return themeService.getTemplate("/{lang}/messages");
            }catch(Exception exc){
                exc.printStackTrace();
                httpSession.removeAttribute("answerreg");
                httpSession.removeAttribute("questionreg");
                return themeService.getTemplate("/{lang}/khach-hang-dang-ki");
            }
        }else{
            model.addAttribute("addressError", "Lỗi địa chỉ");
            return themeService.getTemplate("/{lang}/khach-hang-dang-ki");
        }
    }
    
    /**
     * Returns 16 SecureRandom bytes as 32 lowercase hex characters; %02x pads and prints negative
     * bytes unsigned, e.g. 0x0a gives "0a" and -1 gives "ff".
     */
    private static String randomToken(){
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for(byte b : bytes){
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

}
