/*
 * Closes orders and records their sales. For each order not already "Kết thúc", every sale line
 * that is not yet finished posts paired sale and profit entries through MoneyReportService, is
 * marked finished, and adds its quantity to the product's sale counter. The order and its bill of
 * lading are then set to "Kết thúc". Afterwards, for every order found, the area named by the
 * "detect" custom field is flagged empty once orderRepository reports no unfinished orders left on
 * it.
 */
package com.selranix.shop.user.controller.order;

import com.google.gson.reflect.TypeToken;
import com.selranix.shop.admin.service.employee.EmployeeService;
import com.selranix.shop.admin.service.moneyreport.MoneyReportService;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.transaction.customers.CustomerArea;
import com.selranix.shop.domain.store.transaction.customers.Saleproduct;
import com.selranix.shop.domain.store.transport.BillOfLading;
import com.selranix.shop.repository.billoflading.BillOfLadingRepository;
import com.selranix.shop.repository.customerarea.CustomerAreaRepository;
import com.selranix.shop.repository.employee.EmployeeRepository;
import com.selranix.shop.repository.product.ProductRepository;
import com.selranix.shop.repository.transaction.OrderRepository;
import com.selranix.shop.repository.transaction.SaleproductRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.billoflading.BillOfLadingService;
import com.selranix.shop.user.service.customer.CustomerPointsService;
import com.selranix.shop.user.service.customer.CustomerService;
import com.selranix.shop.user.service.order.OrderService;
import com.selranix.shop.user.service.shippingunit.ShippingUnitService;

import constant.ResponseData;
import constant.ResponseMessage;
import constant.RoleConstant;
import constant.Tool;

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
public class UserFinishOrderController {
    @Autowired
    OrderService orderService;
    @Autowired
    OperationService operationService;
    @Autowired
    ShippingUnitService shippingUnitService;
    @Autowired
    BillOfLadingService billOfLadingService;
    @Autowired
    SaleproductRepository saleproductRepository;
    @Autowired
    BillOfLadingRepository billOfLadingRepository;
    @Autowired
    CustomerService customerService;
    @Autowired
    ProductRepository productRepository;
    @Autowired
    EmployeeRepository employeeRepository;
    @Autowired
    EmployeeService employeeService;
    @Autowired
    CustomerAreaRepository customerAreaRepository;
    @Autowired
    MoneyReportService moneyReportService;
    @Autowired
    MySessionInfo mySessionInfo;
    @Autowired
    OrderRepository orderRepository;
    @Autowired
    CustomerPointsService customerPointsService;


    /**
     * The role check comes first; a refused caller gets ResponseData.error before anything is read
     * or written. Ids that match no order are skipped, and the response is ResponseData.ok even if
     * some ids were not found.
     */
    @GetMapping("/sua-trang-thai-ket-thuc")
    public ResponseMessage
    loadForm(@RequestParam List<Long> ids) {
        if (!RoleConstant.orderRole(mySessionInfo.getRole()))
            return ResponseData.error;

        for (Long id : ids) {
            Optional<OrderProduct> optional = orderService.findById(id);
            if (optional.isPresent()) {
                OrderProduct op = optional.get();
                // getStatus() is called directly here, so an order's status must not be null.
                // Orders already "Kết thúc" skip the ledger work but still go through the detect
                // check below.
                if (!op.getStatus().equals("Kết thúc")) {

                    // Lines already finished are counted and skipped, so no ledger entry is posted
                    // for them twice. Every pass through the loop increments the counter, so after
                    // the loop it equals sls.size() unless an exception stops the loop.
                    int count_finish = 0;
                    Set<Saleproduct> sls = op.getSaleproducts();
                    for (Saleproduct item : sls) {
                        if ("Kết thúc".equals(item.getStatus())) {
                            ++count_finish;
                            continue;
                        }

                        // The sale amount is quantity times sole_price, minus the line's
                        // shipping_price when the line is free-ship. For example, quantity 3 at
                        // price 100 with shipping 20 gives 280 when free-ship and 300 otherwise.
                        // The two addNew calls below post this amount once in the third argument
                        // and once in the fourth. Both are dated with the line's startdate and
                        // tagged with the order's operation.
                        double total = 0;
                        if (item.isFreeShip()) {
                            total = item.getQualtity() * item.getSole_price() - item.getShipping_price();
                        } else {
                            total = item.getQualtity() * item.getSole_price();
                        }
                        System.out.println("total " + total);
                        //ghi nhan vào số dư
                        moneyReportService.addNew(item.getStartdate(), item.getStartdate(), total, 0, "Bán hàng", item.isReport(), op.getOperation());
                        //tru vao hang hoa
                        moneyReportService.addNew(item.getStartdate(), item.getStartdate(), 0, total, "Bán hàng", item.isReport(), op.getOperation());

                        // The profit is (sole_price − product purchase_price) × quantity, minus
                        // shipping_price when free-ship. For example, price 100, purchase 60,
                        // quantity 3 and shipping 20 give 100 when free-ship and 120 otherwise.
                        // item.getProduct() must be non-null here.
                        double newvalueearn = 0;
                        if (item.isFreeShip()) {
                            newvalueearn = ((item.getSole_price() - item.getProduct().getPurchase_price()) * item.getQualtity()) - item.getShipping_price();
                        } else {
                            newvalueearn = ((item.getSole_price() - item.getProduct().getPurchase_price()) * item.getQualtity());
                        }


                        // The profit is posted as the same pair of entries as the sale amount,
                        // under the "Lãi từ bán hàng" label.
                        moneyReportService.addNew(item.getStartdate(), item.getStartdate(), newvalueearn, 0, "Lãi từ bán hàng", item.isReport(), op.getOperation());
                        moneyReportService.addNew(item.getStartdate(), item.getStartdate(), 0, newvalueearn, "Lãi từ bán hàng", item.isReport(), op.getOperation());


                        //update
                        item.setStatus("Kết thúc");
                        // The line is persisted as "Kết thúc" before its product is updated. A
                        // later call therefore counts it as finished and does not post it again.
                        saleproductRepository.save(item);

                        item.setReport(true);
                        // The product's sale counter grows by the line's quantity and is saved at
                        // once. For example, a sale of 10 plus a quantity of 3 is stored as 13.
                        Product p = item.getProduct();
                        p.setSale(p.getSale() + item.getQualtity());
                        System.out.println(p.getName() + " / " + p.getSale());
                        p = productRepository.save(p);

                        ++count_finish;
                    }
                    // Closing the order also closes its bill of lading when there is one. An order
                    // without a bill is only saved.
                    if (count_finish == sls.size()) {
                        op.setStatus("Kết thúc");
                        System.out.println("count_finish " + count_finish + " / " + sls.size());
                        orderService.save(op);
                        BillOfLading b = op.getBillOfLading();
                        if (b != null) {
                            b.setStatus("Kết thúc");
                            billOfLadingRepository.save(b);
                        }
                    }

                }

                // This runs for every found order, whether it was finished just now or earlier. A
                // null customfields string gives a null map, so detect stays null and the area
                // step is skipped.
                Map<String, String> customfields = Tool.gson.fromJson(op.getCustomfields(), new TypeToken<Map<String, String>>() {
                }.getType());
                String detect = customfields == null ? null : customfields.get("detect");
                System.out.println(detect);
                // An empty detect value is treated like a missing one, so no area lookup is made.
                if (detect != null && !detect.equals("")) {
                    Optional<CustomerArea> cop = customerAreaRepository.findByName(detect);
                    if (cop.isPresent()) {
                        // The parsed map is written back as JSON and the order is saved before the
                        // count query runs.
                        String json = Tool.gson.toJson(customfields);
                        op.setCustomfields(json);
                        orderService.save(op);
                        // The area is flagged empty only when countDetectUnfinished returns
                        // exactly 0 for this detect name. Otherwise its flag is left as it was.
                        long count = orderRepository.countDetectUnfinished(detect);
                        if (count == 0) {
                            CustomerArea ca = cop.get();
                            ca.setEmptyLocation(true);
                            System.out.println("Trống " + detect );
                            customerAreaRepository.save(ca);
                        }
                    } else {
                        // An unknown area name is only logged and does not stop the loop over the
                        // remaining ids.
                        System.out.println("Không thấy " + detect);
                    }

                }

            }
        }


        // Every path past the role check ends here with ok, including when no id matched an order.
        return ResponseData.ok;
    }
}
