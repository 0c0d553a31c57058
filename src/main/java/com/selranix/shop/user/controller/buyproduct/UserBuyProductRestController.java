/*
 * Returns, as JSON, the list of purchased products supplied by BuyProductService.findBuyProduct().
 */
package com.selranix.shop.user.controller.buyproduct;

import com.selranix.shop.domain.store.transaction.supplier.Buyproduct;
import com.selranix.shop.user.service.buyproduct.BuyProductService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/hang-hoa")
public class UserBuyProductRestController {
    @Autowired
    BuyProductService buyProductService;

    @GetMapping("/da-nhap")
    protected List<Buyproduct> findBuyproduct() {
        return buyProductService.findBuyProduct();
    }
}
