/*
 * Renders the order-success page for one order id, but only when the session identifies the buyer
 * by phone or by full name. The order is looked up scoped to the default user's username plus the
 * phone, which is preferred, or else the trimmed full name. On a hit it clears the session
 * "buyproducts" list and fills the model with the order, customer, first customer address,
 * operation and its address, and cart quantity total. It also adds the "detect" value from the
 * order's JSON custom fields. The order id and creation time are appended to RequestData's order
 * list and written out as a cookie. Any miss redirects to the menu route.
 */
package com.selranix.shop.user.controller.card;

import com.google.gson.reflect.TypeToken;
import com.mobile.CheckDevice;
import com.selranix.shop.config.EnvUtil;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.repository.customer.CustomerRepository;
import com.selranix.shop.repository.product.ProductRepository;
import com.selranix.shop.repository.shippingunit.ShippingUnitRepository;
import com.selranix.shop.repository.transaction.OrderRepository;
import com.selranix.shop.user.controller.component.DefaultUser;
import com.selranix.shop.user.controller.component.RequestData;

import constant.Tool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

import validate.CustomerOrder;

@Controller
public class CustomerInvoiceController {

    @Autowired
    ProductRepository productRepository;
    @Autowired
    ShippingUnitRepository shippingUnitRepository;

    @Autowired
    private DefaultUser defaultUser;
    @Autowired
    private CustomerRepository customerRepository;


    @Autowired
    EnvUtil envUtil;


    @Autowired
    private OrderRepository orderRepository;


    @GetMapping(value = "/dat-hang-thanh-cong")
    public String cso(@RequestParam long id,
            HttpSession httpSession,
            Model model,
            HttpServletRequest request,
            HttpServletResponse response
    ) {
        Optional<OrderProduct> op = null;
        String phone = (String) httpSession.getAttribute("phone");
        String fullname = (String) httpSession.getAttribute("fullname");
        // An empty phone with a non-null fullname passes this guard and uses the fullname lookup
        // below. With no phone and no fullname there is nothing to match the order against.
        if ((phone == null || phone.length() == 0) && fullname == null) {
            return "redirect:/thuc-don";
        }
        // Filled from the incoming request; the order id is appended to its list and written back
        // as a cookie only on the success path.
        RequestData requestData = new RequestData();
        requestData.parseRequest(request);
        System.out.println("phone " + phone);

        if (phone != null && phone.length() > 0) {
            System.out.println("findByphone " + phone);
            // The lookup needs the username, phone and id to match together, so an id belonging to
            // another customer comes back empty and ends in the redirect.
            op = orderRepository.findByOperation_User_UsernameAndCustomer_PhoneAndId(defaultUser.getUsername(), phone, id);
        } else {
            // fullname is non-null here because of the guard above; it is trimmed before matching.
            op = orderRepository.getOrderId(defaultUser.getUsername(), fullname.trim(), id);
        }

        if (op.isPresent()) {
            // Once an order is confirmed, the session "buyproducts" list is reset to an empty
            // list.
            httpSession.setAttribute("buyproducts", new ArrayList<>());
            OrderProduct order = op.get();

            boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
            model.addAttribute("mobile", mobile);


            model.addAttribute("operation", order.getOperation());
            model.addAttribute("customer", order.getCustomer());
            Customer customer = order.getCustomer();
            // The first entry of the customer's address set is shown; an empty set, or any
            // exception while reading it, leaves customerAddress null instead of failing the page.
            try {
                System.out.println("customer "+customer.getFullname());
                if (customer.getXaphuongs().iterator().hasNext()) {
                    model.addAttribute("customerAddress", customer.getXaphuongs().iterator().next());
                }
                else {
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
            List<Product> tmps = (List<Product>) httpSession.getAttribute("products");
            int cart_product = 0;
            // A missing cart makes the loop throw, which is swallowed, so cart_product stays 0.
            try {
                for (Product p : tmps) cart_product += p.getSale();
            } catch (Exception e) {

            }
            model.addAttribute("cart_product", cart_product);

            // Only the id and creation time of the order go into the cookie record.
            CustomerOrder co = new CustomerOrder();
            co.setId(order.getId());
            co.setCreateTime(order.getCreateTime());

            requestData.getOrderIds().add(co);


            //order Cookie
            requestData.orderCookie(response, envUtil);

            // Custom fields are stored on the order as a JSON object of strings, and only its
            // "detect" entry reaches the view.
            Map<String, String> map = Tool.gson.fromJson(order.getCustomfields(), new TypeToken<Map<String, String>>() {
            }.getType());

            model.addAttribute("detect", map.get("detect"));
            return "lte/user/customer/success-order";
        } else {
            System.out.println(defaultUser.getUsername() + "/" + fullname + "/" + id);
            return "redirect:/thuc-don";
        }

    }
}
