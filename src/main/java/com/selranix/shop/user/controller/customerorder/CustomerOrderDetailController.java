/*
 * Shows the detail page for one order taken from the order list that RequestData parses from the
 * request. If the id is not in that list, or no order matches the current user, the id and the
 * list's creation time, it redirects to /thuc-don. On a match it resets the session's buyproducts
 * to an empty list. It then fills the model with the order, its customer and the customer's first
 * address, the operation and its address, a mobile-device flag and the detect value from
 * customfields. Finally it renders the customer-success-order view.
 */
package com.selranix.shop.user.controller.customerorder;

import com.google.gson.reflect.TypeToken;
import com.mobile.CheckDevice;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.repository.customer.CustomerRepository;
import com.selranix.shop.repository.product.ProductRepository;
import com.selranix.shop.repository.shippingunit.ShippingUnitRepository;
import com.selranix.shop.repository.transaction.OrderRepository;
import com.selranix.shop.user.controller.component.DefaultUser;
import com.selranix.shop.user.controller.component.RequestData;

import constant.Tool;

import java.util.ArrayList;
import java.util.Map;
import java.util.Optional;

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
public class CustomerOrderDetailController {
    @Autowired
    ProductRepository productRepository;

    @Autowired
    ShippingUnitRepository shippingUnitRepository;

    @Autowired
    private DefaultUser defaultUser;

    @Autowired
    private CustomerRepository customerRepository;

    @Autowired
    private OrderRepository orderRepository;

    /**
     * The id is matched against the request's list with a first-match scan, and that entry's
     * creation time is part of the repository lookup, so an id alone is not enough.
     */
    @GetMapping("/xem")
    public String list(@RequestParam long id, HttpSession httpSession, Model model,
                       HttpServletRequest request, HttpServletResponse response) {
        RequestData requestData = new RequestData();
        requestData.parseRequest(request);

        CustomerOrder need = null;
        for (CustomerOrder item : requestData.getOrderIds()) {
            if (item.getId() == id) {
                need = item;
                break;
            }
        }
        if (need == null) {
            return "redirect:/thuc-don";
        }

        Optional<OrderProduct> op = orderRepository.findByOperation_User_UsernameAndIdAndCreateTime(defaultUser.getUsername(), need.getId(), need.getCreateTime());
        if (op.isPresent()) {
            // Each time an order is shown, the session attribute buyproducts is replaced with a
            // new empty list.
            httpSession.setAttribute("buyproducts", new ArrayList<>());
            OrderProduct order = op.get();

            // The flag lets the view pick its layout based on whether CheckDevice treats the
            // request as coming from a mobile device.
            boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
            model.addAttribute("mobile", mobile);
            model.addAttribute("operation", order.getOperation());
            model.addAttribute("customer", order.getCustomer());

            Customer customer = order.getCustomer();
            // Any exception while reading the customer or its address set leaves customerAddress
            // null. A null customer, which throws on getFullname, still lets the page render.
            try {
                System.out.println("customer " + customer.getFullname());
                // Only the first element of the Xaphuong set's iterator is used, so when there are
                // several, the one shown depends on the set's iteration order.
                if (customer.getXaphuongs().iterator().hasNext()) {
                    model.addAttribute("customerAddress", customer.getXaphuongs().iterator().next());
                } else {
                    model.addAttribute("customerAddress", null);
                }
            } catch (Exception exc) {
                model.addAttribute("customerAddress", null);
            }

            Operation operation = order.getOperation();
            model.addAttribute("operation", operation);
            model.addAttribute("operationAddress", operation.getXaphuong());

            model.addAttribute("title", "Đặt hàng thành công");

            model.addAttribute("order", order);

            // Reads detect from the same customfields JSON used by the list and delete handlers. A
            // missing key puts null into the model.
            Map<String,String> map = Tool.gson.fromJson(order.getCustomfields(), new TypeToken<Map<String,String>>(){}.getType());
            model.addAttribute("detect", map.get("detect"));

            return "lte/user/order/customer-success-order";
        }
        return "redirect:/thuc-don" ;
    }
}
