/*
 * Serves the shop's bank details as JSON: it loads every bank information record through the admin
 * service and returns the first one.
 */
package com.selranix.shop.user.controller.bank;

import com.selranix.shop.admin.service.bank.BankInformationService;
import com.selranix.shop.domain.store.money.BankInformation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/nha-ban-hang")
public class UserInfoRestController {
    @Autowired
    BankInformationService bankInformationService;

    @GetMapping("/thong-tin-ngan-hang-json")
    private BankInformation index() {
        List<BankInformation> list = bankInformationService.findAll();
        // With no records the method returns null, which Spring writes as an empty response body
        // instead of raising an error.
        if (list == null || list.size() == 0)
            return null;
        return bankInformationService.findAll().get(0);

    }
}
