/*
 * Decides whether a set of orders may go on one bill by loading each requested order and comparing
 * their getXaPhuong values, returning false on the first non-null value that differs from the
 * first non-null one seen, and true otherwise.
 */
package com.selranix.shop.user.controller.order;

import com.google.gson.reflect.TypeToken;
import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.user.service.order.OrderService;

import constant.Tool;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/don-hang")
public class UserCheckCreateBillRstController {
    @Autowired
    OrderService orderService;

    /**
     * Mapped to GET /don-hang/check-create-bill. Ids with no matching order are skipped silently,
     * so unknown ids never make the check fail.
     */
    @GetMapping("/check-create-bill")
    public boolean check(@RequestParam List<Long> ids) {
        List<OrderProduct> orders = new ArrayList<>();
        Set<String> detects = new HashSet<>();
        for (Long id : ids) {
            Optional<OrderProduct> op = orderService.findById(id);
            if (op.isPresent()) {
                OrderProduct or = op.get();
                orders.add(or);
                String customfields = or.getCustomfields();
                // Gson returns null for a null customfields string, so the null check on the next
                // line covers orders without custom fields.
                Map<String,String> map = Tool.gson.fromJson(customfields,new TypeToken<Map<String, String>>(){}.getType());
                if (map != null) detects.add(map.get("detect"));
            }
        }


        // receive holds the first non-null getXaPhuong, and orders whose value is null are ignored
        // on both sides. For example, values "A", null, "A" give true and "A", "B" give false; an
        // empty or all-null list gives true.
        String receive = null;
        for (OrderProduct item : orders) {
            if (receive == null) {

                if (item.getXaPhuong() != null) {
                    receive = item.getXaPhuong();
                    System.out.println(receive);
                }
            } else {
                String newReceive = item.getXaPhuong();

                if (newReceive != null) {
                    if (!receive.equals(newReceive))
                        return false;
                }

            }
        }
        return true;
    }
}
