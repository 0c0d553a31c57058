/*
 * Exposes at /don-hang/dem-don-nhap the count that OrderService.countNew computes for the given
 * status, returned as a plain number.
 */
package com.selranix.shop.user.restcontroller.order;

import com.selranix.shop.user.service.order.OrderService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/don-hang")
public class OrderMethodRestController {
    @Autowired
    private OrderService orderService;

    @GetMapping("/dem-don-nhap")
    public  long   donNhap(@RequestParam String status){
        // status is a required parameter, so Spring rejects a request without it before this runs.
        return orderService.countNew(status);
    }
}
