/*
 * Places an order from a posted MenuOrderForm and returns the saved OrderProduct, or null on any
 * rejection. It first enforces the daily order limit from H2Tool and, for the "canhan" type, a cap
 * on operations. It then copies the form into an order, resolves or creates the customer and
 * delivery address, and parses the sale lines and custom fields. The operation named by the custom
 * field "id" must belong to the default user, and so must every product sold. After saving the
 * order it marks the CustomerArea named by "detect" as occupied and adds a bill of lading when the
 * shipping unit exists. Each sale line is saved at the product's current price and removed from
 * the session cart. Finally the order is appended to the order cookie.
 */
package com.selranix.shop.user.controller.card.rest;

import com.google.gson.reflect.TypeToken;
import com.selranix.shop.config.EnvUtil;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.store.transaction.customers.CustomerArea;
import com.selranix.shop.domain.store.transaction.customers.Saleproduct;
import com.selranix.shop.domain.store.transport.BillOfLading;
import com.selranix.shop.domain.store.transport.ShippingUnit;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.domain.vietnam.XaPhuongData;
import com.selranix.shop.h2database.H2Tool;
import com.selranix.shop.repository.address.XaPhuongDataRepository;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.billoflading.BillOfLadingRepository;
import com.selranix.shop.repository.customer.CustomerRepository;
import com.selranix.shop.repository.customerarea.CustomerAreaRepository;
import com.selranix.shop.repository.operation.OperationRepository;
import com.selranix.shop.repository.product.ProductRepository;
import com.selranix.shop.repository.shippingunit.ShippingUnitRepository;
import com.selranix.shop.repository.transaction.OrderRepository;
import com.selranix.shop.repository.transaction.SaleproductRepository;
import com.selranix.shop.user.controller.component.DefaultUser;
import com.selranix.shop.user.controller.component.RequestData;
import com.selranix.shop.user.service.order.OrderService;

import constant.Tool;

import datetime.JavaTool;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import validate.CustomerForm;
import validate.CustomerOrder;
import validate.MenuOrderForm;
import validate.SaleProductForm;

@RestController
public class CustomerCheckOrderController {
    @Autowired
    ProductRepository productRepository;
    @Autowired
    OrderRepository orderRepository;
    @Autowired
    SaleproductRepository saleproductRepository;
    @Autowired
    XaPhuongRepository xaPhuongRepository;

    @Autowired
    EnvUtil envUtil;
    @Autowired
    XaPhuongDataRepository xaPhuongDataRepository;
    @Autowired
    ShippingUnitRepository shippingUnitRepository;

    @Autowired
    BillOfLadingRepository billOfLadingRepository;

    @Autowired
    private DefaultUser defaultUser;
    @Autowired
    private CustomerRepository customerRepository;
    @Autowired
    private OrderService orderService;
    @Autowired
    private H2Tool h2tool;
    @Autowired
    private OperationRepository operationRepository;
    @Autowired
    CustomerAreaRepository customerAreaRepository;

    @PostMapping(value = "/kiem-tra-don-hang")
    public OrderProduct checkorder(@RequestBody MenuOrderForm menuOrderForm, HttpSession httpSession,
            HttpServletResponse response, HttpServletRequest request) {

        // The same date string counts today's orders here and is stored as the order's createdate
        // later.
        String today = JavaTool.toDay();
        long counttoday = orderService.countToday(defaultUser.getUsername(), today, h2tool.getType());
        System.out.println("counttoday " + counttoday + " / " + h2tool.getLimitorder());
        // Once today's count reaches the limit, no order is created and the response carries no
        // order.
        if (counttoday >= h2tool.getLimitorder()) {
            return null;
        }
        // For type "canhan", more than one operation for the user blocks ordering: a count of 2
        // returns null, while 0 or 1 continue.
        if (h2tool.getType().equals("canhan")) {
            long countAll = operationRepository.countByUser_Username(defaultUser.getUsername());
            System.out.println("countAll " + countAll);
            if (countAll > 1) {
                return null;
            }
        }

        System.out.println(Tool.gson.toJson(menuOrderForm));
        // Serializing the form to JSON and reading it back as OrderProduct copies every field
        // whose name matches; Gson ignores form fields with no counterpart.
        OrderProduct order = Tool.gson.fromJson(Tool.gson.toJson(menuOrderForm), OrderProduct.class);
        //客户
        System.out.println("menuOrderForm.getCustomerjson() " + menuOrderForm.getCustomerjson());
        Customer customer = null;
        // When customer JSON is present, the customer is matched on phone and full name within the
        // default user's customers.
        if (menuOrderForm.getCustomerjson() != null) {
            CustomerForm c = Tool.gson.fromJson(menuOrderForm.getCustomerjson(), CustomerForm.class);
            String phone = c.getPhone();
            System.out.println("phone " + phone);
            String fullname = c.getFullname();
            Optional<Customer> old = customerRepository.findByUser_UsernameAndPhoneAndFullname(defaultUser.getUsername(),
                    phone, fullname);
            if (old.isPresent()) {
                customer = old.get();
                System.out.println("customer " + customer.getFullname());
                // The phone is stored in the session so the success page and cart view can locate
                // this buyer's orders by phone.
                httpSession.setAttribute("phone", customer.getPhone());
                //老客户处理
                boolean oldAddress = false;
                // An existing address is reused only when both the street text and the ward data
                // id match; its receive() result becomes the order's address.
                for (XaPhuong item : customer.getXaphuongs()) {
                    if (item.getAddress().equals(c.getAddress()) && item.getXaPhuongData().getId() == c.getXaphuongid()) {
                        oldAddress = true;
                        order.setXaPhuong(item.receive());
                        break;
                    }
                }
                System.out.println("oldAddress " + oldAddress);
                // A new address is saved only if the ward data id exists, and it becomes the
                // default when the customer has no addresses yet. An unknown ward id leaves the
                // order without an address from this step.
                if (oldAddress == false) {
                    XaPhuong xp = new XaPhuong();
                    Optional<XaPhuongData> xpd = xaPhuongDataRepository.findById(c.getXaphuongid());

                    xp.setAddress(c.getAddress());
                    xp.setFullname(c.getFullname());
                    xp.setPhone(c.getPhone());
                    if (xpd.isPresent()) {
                        xp.setXaPhuongData(xpd.get());
                        xp.setCustomer(customer);
                        if (customer.getXaphuongs().size() == 0)
                            xp.setDefaultAddress(true);
                        xp = xaPhuongRepository.save(xp);
                        order.setXaPhuong(xp.receive());
                    }
                }

                System.out.println("oldAddress " + oldAddress);

            } else {
                // The new customer is saved first so the address can reference it. If any step
                // throws, the user's default customer is used instead, and the order's address may
                // stay unset.
                try {
                    customer = new Customer();
                    Optional<XaPhuongData> xpd = xaPhuongDataRepository.findById(c.getXaphuongid());
                    customer.setFullname(c.getFullname());
                    customer.setUser(defaultUser.get());
                    customer.setPhone(phone);
                    System.out.println("Save custome " + customer.getFullname());
                    customer = customerRepository.save(customer);
                    XaPhuong xp = new XaPhuong();
                    xp.setAddress(c.getAddress());
                    xp.setDefaultAddress(true);
                    xp.setFullname(c.getFullname());
                    xp.setPhone(c.getPhone());
                    if (xpd.isPresent()) {
                        xp.setXaPhuongData(xpd.get());
                        xp.setCustomer(customer);
                        xp = xaPhuongRepository.save(xp);
                    }
                    // receive() is called even when the ward id was not found, on the XaPhuong
                    // that was never saved.
                    order.setXaPhuong(xp.receive());

                    httpSession.setAttribute("phone", customer.getPhone());
                } catch (Exception exc) {
                    customer = customerRepository.findByFullname(defaultUser.defaultCustomer());
                }
            }
            System.out.println("order.xaphuong " + order.getXaPhuong());
        } else {
            // Without customer JSON the session fullname decides: null gives the default customer,
            // an unknown name creates a customer with the trimmed name, and a known name reuses
            // that customer.
            String fullname = (String) httpSession.getAttribute("fullname");
            customer = customerRepository.findByUser_UsernameAndFullname(defaultUser.getUsername(), fullname);
            if (customer == null && fullname == null) {
                customer = customerRepository.findByFullname(defaultUser.defaultCustomer());
            } else if (customer == null) {
                customer = new Customer();
                customer.setFullname(fullname.trim());
                customer.setUser(defaultUser.get());
                customer = customerRepository.save(customer);
                System.out.println("customer " + customer.getFullname());
            }
        }

        // Sale lines and custom fields arrive as JSON strings inside the form and are parsed into
        // a set and a string map.
        Set<SaleProductForm> slfs = Tool.gson
                .fromJson(menuOrderForm.getSaleproductsjson(), new TypeToken<Set<SaleProductForm>>() {
                }.getType());
        Map<String, String> qrInfo = Tool.gson.fromJson(menuOrderForm.getCustomfields(),
                new TypeToken<Map<String, String>>() {
                }.getType());

        // The operation id comes from custom field "id" and must belong to the default user;
        // otherwise null is returned and no order is saved.
        Optional<Operation> op = operationRepository.findByUser_UsernameAndId(defaultUser.getUsername(),
                Long.valueOf(qrInfo.get("id")));
        if (op.isPresent()) {
            System.out.println("no operation id " + qrInfo.get("id"));
            // Every product is checked before the order is written, so an unknown or foreign
            // product id rejects the request; a customer or address saved above remains.
            for (SaleProductForm slf : slfs) {
                if (!productRepository.findByUser_UsernameAndId(defaultUser.getUsername(), slf.getProductId())
                        .isPresent()) {
                    return null;
                }
            }
            order.setOperation(op.get());
            order.setCustomer(customer);
            order.setCustomfields(menuOrderForm.getCustomfields());
            order.setCreateTime(System.currentTimeMillis());
            order.setCreatedate(today);
            order.setKeyType(h2tool.getType());
            // The saved instance is kept because its generated id is used for the sale lines, the
            // bill of lading and the cookie.
            order = orderRepository.save(order);

            String cfs = order.getCustomfields();
            System.out.println(cfs);
            Map<String, String> customfields = Tool.gson.fromJson(cfs, new TypeToken<Map<String, String>>() {
            }.getType());
            // "detect" names a CustomerArea, which is flagged as no longer an empty location once
            // an order exists for it.
            String detect = customfields.get("detect");
            System.out.println("/kiem-tra-don-hang detect " + detect);
            Optional<CustomerArea> optional = customerAreaRepository.findByName(detect);
            if (optional.isPresent()) {
                CustomerArea ca = optional.get();
                ca.setEmptyLocation(false);
                customerAreaRepository.save(ca);
            }
            // A bill of lading is created only when the shipping unit id resolves; it copies
            // dates, COD and status from the order.
            Optional<ShippingUnit> so = shippingUnitRepository.findById(menuOrderForm.getShippingUnitId());
            if (so.isPresent()) {
                BillOfLading b = new BillOfLading();
                b.setStartdate(order.getStartDate());
                b.setFinishdate(order.getFinishDate());
                b.setOrder(order);
                b.setCod(order.getCod());
                b.setShippingunit(so.get());
                b.setStatus(order.getStatus());
                b = billOfLadingRepository.save(b);
            }

            // The session cart may be null; the try blocks below swallow the resulting exceptions.
            List<Product> ps = (List<Product>) httpSession.getAttribute("products");
            for (SaleProductForm slf : slfs) {
                String json = Tool.gson.toJson(slf);
                // The Saleproduct starts as a Gson copy of the form line and is then linked to the
                // product, order and user.
                Saleproduct sp = Tool.gson.fromJson(json, Saleproduct.class);
                Optional<Product> opp = productRepository.findByUser_UsernameAndId(defaultUser.getUsername(),
                        slf.getProductId());
                // The value is present because every product id passed the ownership check above.
                Product p = opp.get();
                sp.setProduct(p);
                sp.setOrder(order);
                sp.setUser(defaultUser.get());
                // The unit price comes from the product's current sold_price, replacing any price
                // the form line carried.
                sp.setSole_price(p.getSold_price());
                saleproductRepository.save(sp);

                try {
                    // Only the first cart entry with this product id is removed. The break right
                    // after remove stops the loop before the iterator can throw
                    // ConcurrentModificationException.
                    for (Product pi : ps) {
                        if (pi.getId() == p.getId()) {
                            System.out.println("ps remove " + pi.getName());
                            ps.remove(pi);
                            break;
                        }
                    }
                } catch (Exception e) {
                }
            }

            // The new order's id and creation time are appended to the order list from the request
            // and written back as a cookie.
            RequestData requestData = new RequestData();
            requestData.parseRequest(request);
            CustomerOrder ojb = new CustomerOrder();
            ojb.setId(order.getId());
            ojb.setCreateTime(order.getCreateTime());
            requestData.getOrderIds().add(ojb);
            requestData.orderCookie(response, envUtil);

            // A positive id means the order was persisted; only then is the trimmed cart stored
            // back and the order returned.
            if (order.getId() > 0) {
                try {
                    System.out.println("ps size " + ps.size());
                    httpSession.setAttribute("products", ps);
                } catch (Exception e) {
                }
                return order;
            } else {
                return null;
            }
        } else
            return null;

    }
}
