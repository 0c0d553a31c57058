/*
 * Serves GET /thanh-toan/don-hang, which builds the order list for the bill page of the default
 * user. The order list is filled in one of two ways. A detectOrder value other than "phone"
 * fetches orders with that value through findDetect. Without detectOrder, or with "phone", the
 * order ids and create times are parsed from the request. Each matching order is loaded, its total
 * is computed, and unfinished orders are kept. Their "detect" custom fields are gathered, and an
 * order cookie is written. Both ways then reverse the list and fill the same model attributes for
 * the view.
 */
package com.selranix.shop.user.controller.bill;

import com.google.gson.reflect.TypeToken;
import com.selranix.shop.config.EnvUtil;
import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.domain.store.transaction.customers.Saleproduct;
import com.selranix.shop.repository.transaction.OrderRepository;
import com.selranix.shop.user.controller.component.DefaultUser;
import com.selranix.shop.user.controller.component.RequestData;

import constant.ModeOfPayment;
import constant.OrderConstant;
import constant.Tool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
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

import validate.CustomerDataBill;
import validate.CustomerOrder;

@Controller
@RequestMapping("/thanh-toan")
public class CustomerCreateBillController {

    @Autowired
    OrderRepository orderRepository;

    @Autowired
    private DefaultUser defaultUser;

    @Autowired
    EnvUtil envUtil;

    @GetMapping("/don-hang")
    public String listOrder(HttpSession httpSession,
                            Model model,
                            HttpServletRequest request,
                            HttpServletResponse response,
                            @RequestParam(required = false) String detectOrder,
                            CustomerDataBill customerDataBill) {

        List<OrderProduct> orders = new ArrayList<>();

        System.out.println("detectOrder " + detectOrder);

        // True selects the request-ids path. For example, detectOrder=phone or no parameter takes
        // that path, while detectOrder=abc takes the findDetect path.
        boolean getorder = false;
        if (detectOrder == null) {
            getorder = true;
        } else if (detectOrder.equals("phone")) {
            getorder = true;
        }

        if (!getorder) {
            orders = orderRepository.findDetect(defaultUser.getUsername(), detectOrder);

            model.addAttribute("detect", detectOrder);

        } else {

            // parseRequest is called before getOrderIds and orderCookie read from this object.
            RequestData requestData = new RequestData();
            requestData.parseRequest(request);

            Map<Long, String> detect = new HashMap<>();

            System.out.println("orderIds.size() " + requestData.orderSize());

            Set<String> detectset = new HashSet<>();
            for (CustomerOrder id : requestData.getOrderIds()) {

                Optional<OrderProduct> op = null;

                // Username, id and create time must all match. An id sent with a different create
                // time finds nothing and is skipped.
                op = orderRepository.findByOperation_User_UsernameAndIdAndCreateTime(defaultUser.getUsername(), id.getId(), id.getCreateTime());

                if (op.isPresent()) {

                    OrderProduct or = op.get();

                    // The total is recomputed from the sale lines and stored on the order for the
                    // view. For example, lines of 10.0×3 and 5.0×2 give 40.0.
                    double total = 0;

                    Set<Saleproduct> sls = or.getSaleproducts();
                    for (Saleproduct sl : sls) {
                        double val = (sl.getSole_price() * sl.getQualtity());
                        total += val;
                    }

                    or.setTotal(total);

                    // Orders whose status is "Kết thúc" are left out of the list and add no detect
                    // value.
                    if (!or.getStatus().equals("Kết thúc")) {

                        orders.add(or);

                        // customfields holds a JSON object of string values, and only its "detect"
                        // key is read.
                        Map<String, String> map = Tool.gson.fromJson(
                                or.getCustomfields(),
                                new TypeToken<Map<String, String>>() {
                                }.getType());

                        detect.put(or.getId(), map.get("detect"));

                        detectset.add(map.get("detect"));

                    }
                }

            }

            System.out.println(detectset);

            // With several distinct detect values, one element is picked in HashSet iteration
            // order. With none, the empty set itself is put into the model.
            if (detectset.size() != 0) {
                model.addAttribute("detect", detectset.iterator().next());
            } else {
                model.addAttribute("detect", detectset);
            }

            requestData.orderCookie(response, envUtil);

        }

        model.addAttribute("statuses", OrderConstant.status);

        // The list is reversed, so the last order added is shown first.
        Collections.reverse(orders);

        System.out.println("orders.size " + orders.size());


        model.addAttribute("modeOfPayments", ModeOfPayment.arr);
        model.addAttribute("orders", orders);
        model.addAttribute("detectOrder", detectOrder);

        return "lte/user/order/customer-add-item-to-bill";
    }
}
