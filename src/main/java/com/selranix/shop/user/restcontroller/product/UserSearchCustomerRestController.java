/*
 * Provides customer lookups under /khach-hang. The keyword search asks
 * CustomerServiceSearchPagination for matching Customer entities and copies each one into a
 * CustomerInfo holding contact fields, a first address and one CustomerAddress per linked ward.
 * The code lookup trims the code and returns the id that the service reports for it.
 */
package com.selranix.shop.user.restcontroller.product;

import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.store.transaction.customers.CustomerAddress;
import com.selranix.shop.domain.store.transaction.customers.CustomerInfo;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.user.service.customer.CustomerServiceSearchPagination;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/khach-hang")
public class UserSearchCustomerRestController {

    @Autowired
    CustomerServiceSearchPagination customerServiceSearchPagination;

    @GetMapping("/tim-kiem-json")
    public List<CustomerInfo> json(@RequestParam String keyword) {
        // Trimming makes " An " search the same as "An".
        keyword = keyword.trim();
        System.out.println("keyword " + keyword);
        // The fixed arguments 0 and 100 request the same window on every call, however many
        // customers match.
        List<Customer> list = customerServiceSearchPagination.findAll(keyword, 0, 100);
        List<CustomerInfo> list2 = new ArrayList<CustomerInfo>();
        for (Customer c : list) {
            CustomerInfo cu = new CustomerInfo();
            cu.setFullname(c.getFullname());
            cu.setPhone(c.getPhone());
            cu.setEmail(c.getEmail());
            cu.setId(c.getId());
            cu.setAddress(c.firstAddress());

            // Each linked XaPhuong becomes one address entry carrying its id and full text.
            for (XaPhuong xp : c.getXaphuongs()) {

                CustomerAddress ad = new CustomerAddress();
                ad.setId(xp.getId());
                ad.setFull(xp.full());
                cu.getAddresss().add(ad);
            }
            list2.add(cu);
        }

        System.out.println("list size " + list.size());
        return list2;
    }

    @GetMapping("/tim-kiem-id")
    public long findId(@RequestParam String code) {
        code = code.trim();
        return customerServiceSearchPagination.checkExists(code);
    }

}
