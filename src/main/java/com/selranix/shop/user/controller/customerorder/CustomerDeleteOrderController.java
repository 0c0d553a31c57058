/*
 * Handles a GET on /don-hang-cu/xoa that removes one order id from the order list parsed out of
 * the request by RequestData. The id must be in that list, and the order must match in the
 * repository on the current user's username, the id, the list's creation time and the fixed status
 * literal. When the order's customfields JSON has a non-empty detect entry, the order is deleted
 * through CustomerDeleteOrderService. The CustomerArea named by detect is then flagged empty once
 * countDetectUnfinished reaches zero. Every path ends in a redirect back to the list page.
 */
package com.selranix.shop.user.controller.customerorder;

import com.google.gson.reflect.TypeToken;
import com.selranix.shop.config.EnvUtil;
import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.domain.store.transaction.customers.CustomerArea;
import com.selranix.shop.repository.customerarea.CustomerAreaRepository;
import com.selranix.shop.repository.transaction.OrderRepository;
import com.selranix.shop.user.controller.component.DefaultUser;
import com.selranix.shop.user.controller.component.RequestData;
import com.selranix.shop.user.service.order.CustomerDeleteOrderService;

import constant.Tool;

import java.util.Map;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import validate.CustomerOrder;

@Controller
@RequestMapping("/don-hang-cu")
public class CustomerDeleteOrderController {

    @Autowired
    OrderRepository orderRepository;

    @Autowired
    CustomerDeleteOrderService customerDeleteOrderService;

    @Autowired
    private DefaultUser defaultUser;

    @Autowired
    EnvUtil envUtil;

    @Autowired
    CustomerAreaRepository customerAreaRepository;

    /**
     * The id comes from the query string, but the order data comes from the request's own list, so
     * an id missing from that list changes nothing and only redirects.
     */
    @GetMapping("/xoa")
    public String xoa(@RequestParam long id, HttpSession httpSession, HttpServletRequest request, HttpServletResponse response) {
        RequestData requestData = new RequestData();
        requestData.parseRequest(request);

        // Tìm trong danh sách
        CustomerOrder need = null;
        // The scan stops at the first entry with a matching id, so that entry's createTime is used
        // in the query and that same object is removed later.
        for (CustomerOrder item : requestData.getOrderIds()) {
            if (item.getId() == id) {
                need = item;
                break;
            }
        }

        System.out.println(Tool.gson.toJson(need));

        if (need != null) {
            // All four values must match. An order with another status, or a stored creation time
            // that differs from the list's, goes to the else branch and stays in the list.
            Optional<OrderProduct> op = orderRepository
                    .findByOperation_User_UsernameAndIdAndCreateTimeAndStatus(defaultUser.getUsername(),
                            need.getId(),
                            need.getCreateTime(),
                            "Nháp"
                            );
            if (op.isPresent()) {
                OrderProduct od = op.get();
                // customfields holds a JSON object of string pairs, and its detect value is the
                // name used to look up the CustomerArea.
                Map<String,String> customfields = Tool.gson.fromJson(od.getCustomfields(), new TypeToken<Map<String,String>>(){}.getType());
                String detect = customfields.get("detect");
                System.out.println(detect);
                // Deletion and the area update run only when detect is non-empty. The id is
                // removed from the request list below in either case.
                if (!detect.equals("")) {

                    System.out.println("deleteIdCommon " + id);
                    // The delete runs before countDetectUnfinished, so the count reflects the
                    // store after this order's removal.
                    customerDeleteOrderService.deleteIdCommon(id, defaultUser.getUsername());

                    Optional<CustomerArea> cop = customerAreaRepository.findByName(detect);
                    if (cop.isPresent()) {
                        // kiểm tra xem có vẫn còn chưa xử lý hết
                        long count = orderRepository.countDetectUnfinished(detect);

                        // The area is flagged empty only at zero. If one other unfinished order
                        // still uses the same detect, count is 1 and the flag is left alone.
                        if (count == 0) {
                            CustomerArea ca = cop.get();
                            ca.setEmptyLocation(true);;
                            System.out.println("Trống " + detect);
                            customerAreaRepository.save(ca);
                        }
                    } else {
                        System.out.println("Không thấy " + detect);
                    }
                }

                // The exact object found by the scan is removed, and the shortened list is then
                // handed to orderCookie with the response.
                requestData.getOrderIds().remove(need);
                requestData.orderCookie(response, envUtil);
            } else {
                System.out.println("no order " + defaultUser.getUsername() + "-" + need.getCreateTime() + "-" + need.getId() + "-Nháp");
            }
        }

        return "redirect:/don-hang-cu";
    }
}
