/*
 * Serves the change-password form at GET /nha-ban-hang/doi-mat-khau; the POST to the same path is
 * handled in UpdatePassWordController, which renders this same view.
 */
package com.selranix.shop.user.controller.user;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/nha-ban-hang")
public class ChangePassWordController {

    @GetMapping("/doi-mat-khau")
    public String loadForm() {
        return "lte/user/setting/changepassword";
    }

}
