/*
 * Shows the seller fee table: the view gets every fee from FeeService together with the
 * payment-mode and gender constant arrays.
 */
package com.selranix.shop.user.controller.user;

import com.selranix.shop.admin.service.fee.FeeService;
import com.selranix.shop.admin.service.user.SalemanService;
import com.selranix.shop.repository.address.TinhThanhRepository;
import com.selranix.shop.repository.bill.PricesRepository;

import constant.ModeOfPayment;
import constant.Status;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/nha-ban-hang")
public class UserFeeController {
    @Autowired
    TinhThanhRepository tinhthanhRepository;

    @Autowired
    SalemanService salemanService;

    @Autowired
    PricesRepository pricesRepository;

    @Autowired
    FeeService feeService;
    @GetMapping("/bang-phi")
    private String index(Model model){
        System.out.println("/cai-dat");
        salemanService.logedinUser();
        model.addAttribute("modeOfPayments", ModeOfPayment.arr);
        model.addAttribute("genders", Status.genders);
        // No user argument is passed to findAll, so whatever records it returns reach the view
        // under nhabanhang_fees.
        model.addAttribute("nhabanhang_fees", feeService.findAll());
        return "lte/user/setting/fee";
    }
}
