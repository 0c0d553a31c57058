/*
 * Renders the sales report list view with a title, an empty product list and paging values. No
 * products are loaded here, so nhabanhang_products is always an empty list.
 */
package com.selranix.shop.user.controller.money;

import com.selranix.shop.domain.store.product.Product;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/tien-bac")
public class UserEarnMoneyController {


    @GetMapping( "/ban-hang")
    private String list ( @RequestParam(required=false) Integer offset,
                          @RequestParam(required=false) Integer limit , Model model) {

        System.out.println("/ban-hang");

		model.addAttribute("title","Báo cáo bán hàng");
        List<Product> list = new ArrayList<>();
        // Only missing parameters are replaced: offset becomes 0 and limit 100. Supplied values,
        // even negative ones, pass through unchanged to the model.
        if(offset==null) offset=0;
        if(limit==null) limit=100;
        model.addAttribute("nhabanhang_products",list);
        model.addAttribute("limit",limit);
        model.addAttribute("offset",offset);
        return "lte/user/Money/list-item";
    }
}
