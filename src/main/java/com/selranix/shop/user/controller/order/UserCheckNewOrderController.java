/*
 * Exposes two read-only GET endpoints under /don-hang: max-id returns OrderService.maxId(), and
 * moi-nhat passes a caller-supplied maxId to OrderService.findNewOrder, so a client can take the
 * first value and feed it to the second.
 */
package com.selranix.shop.user.controller.order;

import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.user.service.order.OrderService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/don-hang")
public class UserCheckNewOrderController {
    @Autowired
    OrderService orderService;

    /**
     * maxId is a primitive long, so Spring rejects a request with a missing or non-numeric maxId
     * before this method runs.
     */
    @GetMapping("/moi-nhat")
    public List<OrderProduct> checkNew(@RequestParam long maxId) {
        return orderService.findNewOrder(maxId);
    }

    @GetMapping("/max-id")
    public long maxId() {
        return orderService.maxId();
    }
}
