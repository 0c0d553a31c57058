/*
 * Turns a submitted checkout into stored records for the shop owner account named by default.user.
 * It parses the JSON form and requires the owner account and the chosen shipping unit. It then
 * finds or creates the customer: first the logged-in one, then one matched by email, then by
 * phone, and otherwise a new inactive customer. Next it picks the customer's default address or
 * saves one from the form, and saves a draft order, one sale line per valid item and a draft bill
 * of lading. Last, it subtracts the ordered quantities from the cookie cart, drops emptied entries
 * and writes the cart back.
 */
package com.selranix.shop.user.controller.order.onlinestore;

import com.mobile.CheckDevice;
import com.selranix.shop.config.EnvUtil;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.store.transaction.customers.Saleproduct;
import com.selranix.shop.domain.store.transport.BillOfLading;
import com.selranix.shop.domain.store.transport.ShippingUnit;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.domain.vietnam.XaPhuongData;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.address.XaPhuongDataRepository;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.billoflading.BillOfLadingRepository;
import com.selranix.shop.repository.product.online.OnlineProductRepository;
import com.selranix.shop.repository.shippingunit.ShippingUnitRepository;
import com.selranix.shop.repository.transaction.OrderRepository;
import com.selranix.shop.repository.transaction.SaleproductRepository;
import com.selranix.shop.user.beans.onlinestore.CartCookie;
import com.selranix.shop.user.beans.onlinestore.CustomerCart;
import com.selranix.shop.user.beans.onlinestore.config.cookie.SendCookie;
import com.selranix.shop.user.beans.onlinestore.db.OnlineCustomerRepository;
import com.selranix.shop.user.beans.onlinestore.form.OrderFormOnline;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;
import com.selranix.shop.user.beans.onlinestore.service.ThemeService;
import com.selranix.shop.user.beans.onlinestore.service.UrlService;

import constant.Tool;

import datetime.JavaTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/gian-hang")
public class OrderSuccessController {

    @Autowired
    OnlineCustomerRepository onlineCustomerRepository;
    @Autowired
    BillOfLadingRepository billOfLadingRepository;
    @Autowired
    OnlineProductRepository onlineProductRepository;
    @Autowired
    XaPhuongDataRepository xaPhuongDataRepository;
    @Autowired
    ShippingUnitRepository shippingUnitRepository;
    @Autowired
    UserRepository userRepository;
    @Autowired
    XaPhuongRepository xaPhuongRepository;
    @Autowired
    OrderRepository orderRepository;
    @Autowired
    SaleproductRepository saleproductRepository;
    @Autowired
    EnvUtil envUtil;

    @Autowired
    HttpSession httpSession;
    @Value("${default.user}")
    String username;
    @Autowired
    ThemeService themeService;
    @Autowired
    OnlineCustomerService onlineCustomerService;
    @Autowired
    UrlService urlService;

    @PostMapping("/{lang}/save-order")
    public String cart(@PathVariable String lang,
            @RequestParam String data,
            HttpServletResponse response,
            HttpServletRequest request, Model model) {
        onlineCustomerService.info(request);
        String onlineUser = onlineCustomerService.user(request);

        // Gson maps the data parameter onto OrderFormOnline. Malformed JSON throws
        // JsonSyntaxException here, before any record is written.
        OrderFormOnline orderdata = Tool.gson.fromJson(data, OrderFormOnline.class);
        User user = null;

        // An exception from the lookup leaves user null, so the check below treats it the same as
        // a missing owner.
        try {
            user = userRepository.findByUsername(username);
        } catch (Exception e) {
        }

        if (user == null) {
            return "";
        }

        // The shipping unit must belong to the owner account. An id from another shop counts as
        // absent, and nothing is saved.
        Optional<ShippingUnit> ip = shippingUnitRepository.findByUser_UsernameAndId(username, orderdata.getShippingunitid());
        if (!ip.isPresent()) {
            return null;
        }

        Customer c = null;
        if (onlineUser != null) {
            c = onlineCustomerRepository.findByUsernameAndUser_Username(onlineUser, username);

        }

        // Guest matching checks email first and checks phone only when no email matched. An active
        // match with a username is a registered account, so the shopper gets a message page
        // instead of ordering under it. An inactive or username-less match is reused as c.
        if (c == null) {

            Optional<Customer> op = onlineCustomerService.findEmail(orderdata.getEmail());
            if (!op.isPresent()) {
                op = onlineCustomerService.findPhone(orderdata.getPhone());
                if (op.isPresent()) {
                    c = op.get();
                    if (c.getActive() && c.getUsername() != null) {
                        model.addAttribute("title", "Thông báo");
                        model.addAttribute("message", "Tồn tại số điện thoại");
                        boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
                        model.addAttribute("mobile", mobile);
                        return themeService.getTemplate("/{lang}/messages");
                    }

                }

            } else {
                c = op.get();
                if (c.getActive() && c.getUsername() != null) {
                    model.addAttribute("title", "Thông báo");
                    model.addAttribute("message", "Tồn tại email");
                    boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
                    model.addAttribute("mobile", mobile);
                    return themeService.getTemplate("/{lang}/messages");
                }

            }

        }
        System.out.println("Order " + data);
        // A new customer is saved inactive and without a username. Because of this, a later guest
        // order with the same email or phone reuses this record instead of being stopped by the
        // registered-account check.
        if (c == null) {
            System.out.println();
            httpSession.removeAttribute("onlineCustomer");
            c = new Customer();
            c.setFullname(orderdata.getFullname());
            c.setActive(false);

            c.setEmail(orderdata.getEmail());
            c.setPhone(orderdata.getPhone());
            c.setUser(user);
            c = onlineCustomerRepository.save(c);
        }

        // Stored addresses are searched only for customers with a username, and the first one
        // flagged as default is used. Guests always take the branch below, so each guest order
        // saves one more address.
        XaPhuong xp = null;
        if (c.getUsername() != null) {
            for (XaPhuong xp0 : c.getXaphuongs()) {
                if (xp0.isDefaultAddress()) {
                    xp = xp0;
                    break;
                }
            }

        }
        if (xp == null) {

            xp = new XaPhuong();
            xp.setDefaultAddress(true);
            xp.setAddress(orderdata.getAddress());
            // Optional.get throws NoSuchElementException when the ward id in the form does not
            // exist.
            XaPhuongData xpd = xaPhuongDataRepository.findById(orderdata.getXaphuongid()).get();
            xp.setXaPhuongData(xpd);
            xp.setCustomer(c);
            xaPhuongRepository.save(xp);
        }

        String country = "Việt Nam";

        // The order takes the first Operation from the owner's set iterator. If the set is empty,
        // next() throws NoSuchElementException.
        Set<Operation> ops = user.getOperations();
        Operation op = ops.iterator().next();
        OrderProduct order = new OrderProduct();
        order.setOperation(op);
        // The order, its sale lines and the bill of lading all start in the same "Nháp" status.
        // The address is stored on the order by id only.
        order.setStatus("Nháp");
        order.setAdrid(xp.getId());
        String today = JavaTool.toDay();
        order.setStartDate(today);

        order.setCustomer(c);
        // The order is saved before the line loop so that each Saleproduct references a persisted
        // order.
        order = orderRepository.save(order);

        // The form items decide what gets ordered. The cookie cart is read only to work out what
        // remains in the cart afterwards.
        List<CustomerCart> cart = CartCookie.cartCookie(request);

        for (CustomerCart item : orderdata.getData()) {
            Saleproduct sl = new Saleproduct();
            Optional<Product> opt = onlineProductRepository.findByUser_UsernameAndId(username, item.getId());
            System.out.println("item.getId() " + item.getId());
            // An item is skipped, and left unchanged in the cookie cart, if its product does not
            // belong to the owner or its quantity is zero or less.
            if (opt.isPresent() && item.getQuantity() > 0) {
                Product p = opt.get();
                sl.setProduct(p);
                sl.setQualtity(item.getQuantity());
                sl.setOrder(order);
                // Tiered price: when limit_sold_price2 is positive, a quantity strictly above it
                // gets sold_price2. For example, with a limit of 10, quantity 11 pays sold_price2
                // and quantity 10 pays sold_price. A limit of 0 or less always gives sold_price.
                double limit_sold_price2 = p.getLimit_sold_price2();
                if (limit_sold_price2 > 0) {
                    if (item.getQuantity() > limit_sold_price2) {
                        sl.setSole_price(p.getSold_price2());
                    } else {
                        sl.setSole_price(p.getSold_price());
                    }
                } else {
                    sl.setSole_price(p.getSold_price());
                }

                // Warranty duration and unit are copied onto the line only for products flagged
                // with a warranty.
                if (p.isWarranty()) {
                    sl.setWarrantyTime(p.getWarrantyDUration());
                    sl.setWarrantyTimeUnit(p.getWarrantyTimeUnit());
                }

                sl.setModeOfPayment(orderdata.getWayofpayment());
                sl.setStatus("Nháp");
                sl.setNote(item.getNote());
                sl.setStartdate(today);
                sl.setUser(user);
                saleproductRepository.save(sl);
                // Every cookie entry with this product id is reduced by the ordered quantity. For
                // example, 5 in the cart and 3 ordered leaves 2; ordering all 5 leaves 0, and that
                // entry is removed below.
                for (CustomerCart ckitem : cart) {
                    if (ckitem.getId() == p.getId()) {
                        ckitem.setQuantity(ckitem.getQuantity() - item.getQuantity());
                    }
                }
            }

        }
        // One bill per order, linked to the order and to the shipping unit validated above, with
        // an empty finish date.
        BillOfLading b = new BillOfLading();
        b.setStartdate(today);
        b.setFinishdate("");
        b.setOrder(order);
        b.setShippingunit(ip.get());
        b.setStatus("Nháp");
        b = billOfLadingRepository.save(b);
        model.addAttribute("lang", lang);
        model.addAttribute("username", username);
        model.addAttribute("title", "Đặt hàng thành công");
        System.out.println(data);
        // Entries at zero or below are collected first and removed afterwards, so that cart is not
        // changed while the for-each loop is walking it.
        List<CustomerCart> remove = new ArrayList<>();
        for (CustomerCart item : cart) {
            if (item.getQuantity() <= 0) {
                remove.add(item);
            }
        }
        for (CustomerCart item : remove) {
            cart.remove(item);
        }
        // The remaining cart is stored on the customer only for a logged-in shopper; a guest keeps
        // it in the cookie alone.
        if (onlineUser != null && c != null) {
            c.setCart(Tool.gson.toJson(cart));
            onlineCustomerRepository.save(c);
        }

        // The cookie is rewritten on every successful order, so the browser's cart shows only the
        // quantities left over.
        SendCookie.sendCart(response, Tool.gson.toJson(cart), urlService.domain());
        boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
        model.addAttribute("mobile", mobile);
        return themeService.getTemplate("/{lang}/save-order");

    }

}
