/*
 * Maps POST /nha-ban-hang/cai-dat to the settings home view with only a title set; unlike the GET
 * /cai-dat handler in UserSettingController, it fills no form data.
 */
package com.selranix.shop.user.controller.user;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/nha-ban-hang")
public class UpdateUserSettingController {

    @PostMapping("/cai-dat" )
    private String index(Model model){
        model.addAttribute("title", "Cài đặt");
        return "lte/user/setting/home";
    }
}
