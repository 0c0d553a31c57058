/*
 * Applies an UpdateOrderForm to an existing order in a fixed sequence. First the role, the order,
 * the form's operation and the form's customer must all check out. A status change away from "Kết
 * thúc" is then refused when every sale line is finished. The order is next detached from its
 * employees, and, for a finished order, the sale and profit entries of its finished reported lines
 * are posted again, split between the old and new operation. Form fields, customer, status,
 * operation, address and the detect area flags are then applied, and the order is saved through
 * orderService.update. Finally it is re-linked to the form's employees, and its bill of lading and
 * customer points are synced.
 */
package com.selranix.shop.user.controller.order;

import com.selranix.shop.admin.service.employee.EmployeeService;
import com.selranix.shop.admin.service.moneyreport.MoneyReportService;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.domain.app.employee.Employee;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.store.transaction.customers.CustomerArea;
import com.selranix.shop.domain.store.transaction.customers.CustomerPoints;
import com.selranix.shop.domain.store.transaction.customers.Saleproduct;
import com.selranix.shop.domain.store.transport.BillOfLading;
import com.selranix.shop.domain.store.transport.ShippingUnit;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.customerarea.CustomerAreaRepository;
import com.selranix.shop.repository.employee.EmployeeRepository;
import com.selranix.shop.repository.product.ProductRepository;
import com.selranix.shop.repository.transaction.SaleproductRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.billoflading.BillOfLadingService;
import com.selranix.shop.user.service.customer.CustomerPointsService;
import com.selranix.shop.user.service.customer.CustomerService;
import com.selranix.shop.user.service.order.OrderService;
import com.selranix.shop.user.service.order.OrderServicePagination;
import com.selranix.shop.user.service.shippingunit.ShippingUnitService;

import constant.ResponseData;
import constant.ResponseMessage;
import constant.RoleConstant;
import constant.Tool;

import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import validate.UpdateOrderForm;

@RestController
@RequestMapping("/don-hang")
public class UserUpdateOrderController {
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
    CustomerService customerService;
    @Autowired
    ProductRepository productRepository;
    @Autowired
    EmployeeRepository employeeRepository;
    @Autowired
    EmployeeService employeeService;
    @Autowired
    MoneyReportService moneyReportService;
    @Autowired
    OrderServicePagination orderServicePagination;
    @Autowired
    MySessionInfo mySessionInfo;
    @Autowired
    CustomerPointsService customerPointsService;
    @Autowired
    CustomerAreaRepository customerAreaRepository;
    @Autowired
    XaPhuongRepository xaPhuongRepository;


    /**
     * Mapped to POST /don-hang/sua. Every failure returns ResponseData.error, and some failures
     * happen after earlier changes have already been saved (for example the employee detach
     * below).
     */
    @PostMapping("/sua")
    public ResponseMessage loadForm(@RequestBody UpdateOrderForm updateOrderForm) {
        if (!RoleConstant.orderRole(mySessionInfo.getRole()))
            return ResponseData.error;

        Optional<OrderProduct> optional = orderService.findById(updateOrderForm.getId());
        if (optional.isPresent()) {
            System.out.println("updateOrderForm.getOperationid() " + updateOrderForm.getOperationid());
            // The operation is looked up before the customer, so a bad operation id fails first.
            // Nothing has been written at either check.
            Optional<Operation> operation = operationService.findById(updateOrderForm.getOperationid());
            if (!operation.isPresent()) {
                System.out.println("No Operation");
                return ResponseData.error;
            }
            OrderProduct op = optional.get();
            Operation oldOperation = op.getOperation();

            Operation newOperation = operation.get();


            System.out.println(Tool.gson.toJson(updateOrderForm));

            System.out.println("new customerid " + updateOrderForm.getCustomerId());
            // The customer id is always required and must exist, even when the order keeps its
            // current customer.
            Optional<Customer> cop = customerService.findById(updateOrderForm.getCustomerId());
            if (!cop.isPresent()) {
                System.out.println("No Customer");
                return ResponseData.error;
            }

            // An order may leave "Kết thúc" only while at least one of its sale lines is not
            // finished. For example, 2 finished lines out of 3 lets the update continue, while 3
            // out of 3 returns error. An order with no sale lines gives 0 == 0 and is also
            // refused.
            if (op.getStatus().equals("Kết thúc") && !updateOrderForm.getStatus().equals("Kết thúc")) {
                int count_finish = 0;
                Set<Saleproduct> sls = op.getSaleproducts();
                for (Saleproduct item : sls) {

                    if (item.getStatus().equals("Kết thúc")) {
                        ++count_finish;
                    }
                }
                if (count_finish == sls.size()) {
                    System.out.println("count_finish " + count_finish + " / " + sls.size());
                    return ResponseData.error;
                }
            }
            // The order is removed from every current employee and each employee is saved. The
            // form's employee list is attached again after the update, so the employee set ends up
            // replaced, not merged; an empty getEmployeeIds leaves the order with no employees.
            Set<Employee> employees = op.getEmployees();
            for (Employee item : employees) {
                item.getOrders().remove(op);
                employeeRepository.save(item);
            }
            // This runs only for an order whose stored status is "Kết thúc", using finished lines
            // with the report flag set. The amounts use the same formulas as the finish endpoint:
            // for example, quantity 2, price 50, purchase 30 and no free-ship give a sale of 100
            // and a profit of 40. In each pair the third-argument entry carries oldOperation and
            // the fourth-argument entry carries newOperation; when the two operations are the
            // same, both entries go to one operation.
            if (op.getStatus().equals("Kết thúc")) {
                Set<Saleproduct> sl = op.getSaleproducts();
                for (Saleproduct item : sl)  {
                    if(item.getStatus().equals("Kết thúc") && item.isReport()) {
                        double total = 0;
                        if (item.isFreeShip()) {
                            total = item.getQualtity() * item.getSole_price() - item.getShipping_price();
                        } else {
                            total = item.getQualtity() * item.getSole_price();
                        }
                        System.out.println("total " + total);
                        //ghi nhan vào số dư
                        moneyReportService.addNew(item.getStartdate(), item.getStartdate(), total, 0, "Bán hàng", item.isReport(), oldOperation);
                        //tru vao hang hoa
                        moneyReportService.addNew(item.getStartdate(), item.getStartdate(), 0, total, "Bán hàng", item.isReport(), newOperation);

                        double newvalueearn = 0;
                        if (item.isFreeShip()) {
                            newvalueearn = ((item.getSole_price() - item.getProduct().getPurchase_price()) * item.getQualtity()) - item.getShipping_price();
                        } else {
                            newvalueearn = ((item.getSole_price() - item.getProduct().getPurchase_price()) * item.getQualtity());
                        }

                        moneyReportService.addNew(item.getStartdate(), item.getStartdate(), newvalueearn, 0, "Lãi từ bán hàng", item.isReport(), oldOperation);
                        moneyReportService.addNew(item.getStartdate(), item.getStartdate(), 0, newvalueearn, "Lãi từ bán hàng", item.isReport(), newOperation);
                    }
                }
            }

            // These fields are copied from the form as they are, including null values, and
            // overwrite what the order held.
            op.setNote(updateOrderForm.getNote());
            op.setStartDate(updateOrderForm.getStartdate());
            System.out.println("updateOrderForm.getFinishdate() " + updateOrderForm.getFinishdate());
            op.setFinishDate(updateOrderForm.getFinishdate());
            op.setPrepayment(updateOrderForm.getPrepayment());
            op.setShipping_price(updateOrderForm.getShipping_price());
            op.setCod(updateOrderForm.getCod());
            op.setOutcode(updateOrderForm.getOutcode());


            Customer c = op.getCustomer();

            System.out.println("old customer id " + c.getId());
            // When the form names a different customer, the order is found by id in the old
            // customer's set, removed, and the old customer is saved. Then the new customer is set
            // on the order, gets the order added to its set, and is saved. If the order is not in
            // the old set, only the new customer side is updated.
            if (c.getId() != updateOrderForm.getCustomerId()) {
                Set<OrderProduct> orders = c.getOrders();
                System.out.println("orders " + orders.size());
                OrderProduct see = null;
                for (OrderProduct oritem : orders) {
                    System.out.println(oritem.getId() + "/" + op.getId());
                    if (oritem.getId() == op.getId()) {
                        see = oritem;
                        break;
                    }
                }
                if (see != null) {
                    System.out.println("remove orderid " + see.getId());
                    orders.remove(see);
                    c.setOrders(orders);
                    customerService.getCustomerRepository().save(c);
                }
                Customer newc = cop.get();
                System.out.println("new customer  " + newc.getId());
                op.setCustomer(newc);
                System.out.println("update order for customer " + newc.getId());
                newc.getOrders().add(op);
                customerService.getCustomerRepository().save(newc);
            }


            // The status and operation from the form are set here, after the reopening guard above
            // has already checked the requested status.
            op.setStatus(updateOrderForm.getStatus());
            op.setOperation(newOperation);
            // The shipping unit is only looked up here and is used only when the order has a bill
            // of lading. An unknown id leaves the bill's current unit in place.
            Optional<ShippingUnit> suo = shippingUnitService.findById(updateOrderForm.getShippingunitid());

            System.out.println("save " + op.getCode());

            if (oldOperation.getId() != newOperation.getId()) {
                System.out.println("change to newOperation " + newOperation.getId());
                op.setOperation(newOperation);
            }

            // adrid is stored even when null. When it is non-null and a matching XaPhuong exists,
            // the full() string replaces the order's XaPhuong; otherwise the previous XaPhuong
            // stays.
            op.setAdrid(updateOrderForm.getAdrid());
            if (updateOrderForm.getAdrid() != null) xaPhuongRepository.findById(updateOrderForm.getAdrid()).map(XaPhuong::full).ifPresent(op::setXaPhuong);

            String csf = op.getCustomfields();

            // customfields must hold a JSON object here, because map.get is called on the result
            // without a null check.
            Map<String, String> map = Tool.gson.fromJson(csf, Map.class);
            String olddetect =  map.get("detect");

            // A non-null form detect, including an empty string, overwrites the stored one. The
            // area with that name, if any, is flagged as not empty.
            if (updateOrderForm.getDetect() != null) {
                map.put("detect", updateOrderForm.getDetect());
                op.setCustomfields(Tool.gson.toJson(map));

                Optional<CustomerArea> caop = customerAreaRepository.findByName(updateOrderForm.getDetect());
                if (caop.isPresent()) {
                    CustomerArea ca = caop.get();
                    ca.setEmptyLocation(false);
                    customerAreaRepository.save(ca);
                }

            }

            // The area named by the previous detect is flagged empty only when countByLocation
            // returns 0 for it. An empty or missing previous value skips this check.
            if (olddetect != null && !olddetect.equals("")) {
                //kiểm tra đổi trên chưa, đổi r thì kiểm tra số đơn còn trên đó nếu bằng 0 thì trống
                Optional<CustomerArea> caop = customerAreaRepository.findByName(olddetect);
                if (caop.isPresent()) {
                    long count = orderServicePagination.countByLocation(olddetect);
                    if (count == 0) {
                        CustomerArea ca = caop.get();
                        ca.setEmptyLocation(true);
                        customerAreaRepository.save(ca);
                    }
                }
            }


            // op is replaced by the instance returned from update, so the employee links, bill of
            // lading and points below all use the saved order.
            op = orderService.update(op);

            // getEmployeeIds must not be null. Ids with no matching employee are skipped without
            // an error.
            for (Long employeeid : updateOrderForm.getEmployeeIds()) {
                Optional<Employee> optionaEm = employeeService.findById(employeeid);
                if (optionaEm.isPresent()) {
                    Employee em = optionaEm.get();
                    em.getOrders().add(op);
                    employeeRepository.save(em);
                }

            }

            // The bill of lading takes the order's new shipping price and COD, and the shipping
            // unit when one was found.
            BillOfLading b = op.getBillOfLading();
            if (b != null) {
                b.setShipping_price(op.getShipping_price());
                b.setCod(op.getCod());
                if (suo.isPresent()) {
                    System.out.println("update shipping unit " + suo.get().getName());
                    b.setShippingunit(suo.get());

                }
                billOfLadingService.save(b);
            }

            // Points are created through save when the order has no CustomerPoints yet, and
            // updated in place otherwise.
            CustomerPoints cp = op.getCustomerPoints();
            if (cp == null) {
                customerPointsService.save(op, updateOrderForm.getPoints());
            } else {
                cp.setPoints(updateOrderForm.getPoints());
                customerPointsService.update(cp);
            }

            return ResponseData.ok;
        } else {
            System.out.println("No Order");
        }
        // This is reached only when the order id matched nothing; every other path returns
        // earlier.
        return ResponseData.error;
    }



}
