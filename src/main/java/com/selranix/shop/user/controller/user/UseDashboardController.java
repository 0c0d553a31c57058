/*
 * Builds the seller dashboard at /nha-ban-hang. For each order status and each bill-of-lading
 * status listed in OrderConstant, it asks the matching pagination service for a count. Both maps
 * go to the dashboard view. They are keyed by the status string, so the view looks counts up by
 * status name.
 */
package com.selranix.shop.user.controller.user;

import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.billoflading.BillOfLadingServicePagination;
import com.selranix.shop.user.service.order.OrderServicePagination;

import constant.OrderConstant;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/nha-ban-hang")
public class UseDashboardController {
    @Autowired
    MessageSource messageSource;
    @Autowired
    MySessionInfo mySessionInfo;
    @Autowired
    UserRepository userRepository;
    @Autowired
    OrderServicePagination orderServicePagination;

    @Autowired
    BillOfLadingServicePagination billOfLadingServicePagination;
    /**
     * trang tổng quan của nhà bán hàng
     */
    @GetMapping({"","/"})
    private String index(Model model, Locale locale) {

        model.addAttribute("title", "Trang tổng quan cho nhà bán hàng");
        Map<String, Long> map = new HashMap<>();
        // One count query runs per status; a status repeated in the array only overwrites its own
        // entry in the map.
        for (String s : OrderConstant.status) {
            map.put(s, orderServicePagination.countStatus(s));
        }
        model.addAttribute("countOrder", map);

        Map<String, Long> map2 = new HashMap<>();
        for (String s : OrderConstant.billOfLadingStatus) {
            map2.put(s, billOfLadingServicePagination.countByStatus(s));
        }

        model.addAttribute("countBillOfLading", map2);



        mySessionInfo.getCurrentUser();
        return "lte/user/dashboard/home";
    }

}
