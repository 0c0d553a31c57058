/*
 * Handles the change-password form post for the logged-in seller. The old password must resolve,
 * through the service, to the same username as the session user. Only then are the length, the
 * confirmation and the security answer checked, in that order. Each failed check sets one error
 * attribute and stops the chain. On success the new password, question and answer are written and
 * saved. The same form view is returned in every case, so the page tells the outcome by which
 * attribute is present.
 */
package com.selranix.shop.user.controller.user;

import com.selranix.shop.admin.service.user.SalemanService;
import com.selranix.shop.domain.store.salesman.User;

import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/nha-ban-hang")
public class UpdatePassWordController {
    @Autowired
    SalemanService salemanService;
    @PostMapping("/doi-mat-khau")
    public String Update(@RequestParam String oldpassword, @RequestParam String newpassword, @RequestParam String confirmpassword, @RequestParam String securityQuestion, @RequestParam String securityAnswer, Model model){
        User user=salemanService.logedinUser();
        // The old password is checked by looking up its owner and comparing usernames with the
        // session user. A null from either lookup, or a null username, clears user so that the
        // old-password error is shown.
        User passwordOwner=salemanService.findByPassword(oldpassword);
        if (user==null || passwordOwner==null || user.getUsername()==null
                || !Objects.equals(user.getUsername(), passwordOwner.getUsername())){
            user=null;
        }

        if (user!=null){
            // The bound is inclusive: a six-character password passes, while a five-character one
            // sets errorLength.
            if (newpassword.length()>=6){
                if (newpassword.equals(confirmpassword)){
                    if(securityAnswer.length()!=0){
                        user.setPassword(newpassword);
                        user.getProperties().put("question", securityQuestion);
                        user.getProperties().put("answer", securityAnswer);
                        // The question and answer go into the user's properties map under the keys
                        // "question" and "answer" before the single updatePassWord call that also
                        // carries the new password.
                        salemanService.updatePassWord(user);
                        model.addAttribute("success","");
                    }else{
                        model.addAttribute("answer","Trả lời câu hỏi bảo mật");
                    }

                }else{
                    model.addAttribute("errorconfirm","Mật khẩu mới không giống nhau");
                }
            }else{
                model.addAttribute("errorLength","Chiều dài lớn hơn 6 kí tự");
            }
        }else{
            model.addAttribute("erroroldpassword","Mật khẩu cũ không đúng");
        }
        return "lte/user/setting/changepassword";
    }
}
