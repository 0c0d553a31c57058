/*
 * Renders the orders whose ids are in the list that RequestData parses from the request,
 * restricted to the current user and optionally to one status. Each id is looked up together with
 * its creation time. Each order found gets a total computed from its sale products and a detect
 * value read from its customfields JSON. Ids without a match are gathered separately. The orders
 * are shown in reverse of the list's order, and the list is passed back through orderCookie before
 * the view name is returned.
 */
package com.selranix.shop.user.controller.customerorder;

import com.google.gson.reflect.TypeToken;
import com.selranix.shop.config.EnvUtil;
import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.domain.store.transaction.customers.Saleproduct;
import com.selranix.shop.repository.transaction.OrderRepository;
import com.selranix.shop.user.controller.component.DefaultUser;
import com.selranix.shop.user.controller.component.RequestData;

import constant.OrderConstant;
import constant.Tool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import validate.CustomerOrder;

@Controller
@RequestMapping("/don-hang-cu")
public class CustomerListOrderController {
    @Autowired
    OrderRepository orderRepository;

    @Autowired
    EnvUtil envUtil;

    @Autowired
    private DefaultUser defaultUser;

    @GetMapping("")
    public String list(HttpSession httpSession, Model model, HttpServletRequest request, HttpServletResponse response, @RequestParam(required = false) String status) {
        RequestData requestData = new RequestData();
        requestData.parseRequest(request);

        // Maps order id to its detect value so the view can look one up per row. An order whose
        // JSON has no detect key maps to null.
        Map<Long, String> detect = new HashMap<>();

        List<OrderProduct> orders = new ArrayList<>();
        List<CustomerOrder> remove = new ArrayList<>();
        for (CustomerOrder id : requestData.getOrderIds()) {
            Optional<OrderProduct> op = null;
            if (status == null) {
                 op = orderRepository.findByOperation_User_UsernameAndIdAndCreateTime(defaultUser.getUsername(), id.getId(), id.getCreateTime());
            } else {
                 op = orderRepository.findByOperation_User_UsernameAndIdAndCreateTimeAndStatus(defaultUser.getUsername(), id.getId(), id.getCreateTime(), status);
            }

            if (op.isPresent()) {
                OrderProduct or = op.get();

                // The total is recomputed on every request as the sum of unit price times
                // quantity. For example, lines of 20000 x 2 and 5000 x 3 give 40000 + 15000 =
                // 55000. No save is called here.
                double total = 0;
                Set<Saleproduct> sls = or.getSaleproducts();
                for (Saleproduct sl : sls) {
                    double val = sl.getSole_price() * sl.getQualtity();
                    total += val;
                }
                or.setTotal(total);;
                orders.add(or);

                Map<String,String> map = Tool.gson.fromJson(or.getCustomfields(), new TypeToken<Map<String,String>>(){}.getType());
                detect.put(or.getId(), map.get("detect"));
            } else {
                // With a status filter, this list also collects ids of orders that exist but have
                // another status.
                remove.add(id);
            }
        }

        model.addAttribute("statuses", OrderConstant.status);

        // Reversing puts the last id of the request's list at the top of the page.
        Collections.reverse(orders);
        model.addAttribute("orders", orders);
        model.addAttribute("detect", detect);

        for (CustomerOrder order : remove) {
        }
        requestData.orderCookie(response, envUtil);

        return "lte/user/order/customer-list-item";
    }
}
