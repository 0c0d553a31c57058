/*
 * Handles POST /don-hang/them. It first checks the role, the daily order limit and the operation
 * count. It then validates the form, resolves the operation, customer and shipping unit, and
 * checks stock for each line of the saleproducts JSON. Next it saves the order, links employees
 * and saves each sale line; finished or returned lines also update product sale counts and write
 * money-report entries. A bill of lading is created unless every line's product requires time.
 * When every line is finished or returned, the order is closed and its customer area can be marked
 * empty. Early failures either re-render the form through addForm or redirect.
 */
package com.selranix.shop.user.controller.order;

import com.google.gson.reflect.TypeToken;
import com.selranix.shop.admin.service.applog.AppLogServicePagination;
import com.selranix.shop.admin.service.customerarea.CustomerAreaServicePagination;
import com.selranix.shop.admin.service.employee.EmployeeService;
import com.selranix.shop.admin.service.moneyreport.MoneyReportService;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.domain.app.employee.Employee;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.store.transaction.customers.CustomerArea;
import com.selranix.shop.domain.store.transaction.customers.Saleproduct;
import com.selranix.shop.domain.store.transport.BillOfLading;
import com.selranix.shop.domain.store.transport.ShippingUnit;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.h2database.H2Tool;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.customerarea.CustomerAreaRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.billoflading.BillOfLadingService;
import com.selranix.shop.user.service.customer.CustomerPointsService;
import com.selranix.shop.user.service.customer.CustomerService;
import com.selranix.shop.user.service.order.OrderService;
import com.selranix.shop.user.service.orderlocation.OrderCustomerAreaDebugService;
import com.selranix.shop.user.service.product.ProductService;
import com.selranix.shop.user.service.saleproduct.SaleProductService;
import com.selranix.shop.user.service.shippingunit.ShippingUnitService;

import constant.OrderConstant;
import constant.RoleConstant;
import constant.Tool;

import datetime.JavaTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.OrderForm;
import validate.SaleProductForm;

@Controller
@RequestMapping({ "/don-hang" })
public class UserSaveOrderController {
	@Autowired
	ShippingUnitService shippingUnitService;
	@Autowired
	SaleProductService saleProductService;
	@Autowired
	EmployeeService employeeService;
	@Autowired
	AppLogServicePagination appLogService;
	@Autowired
	OrderService orderService;
	@Autowired
	OrderCustomerAreaDebugService orderCustomerAreaDebugService;
	@Autowired
	CustomerService customerService;
	@Autowired
	CustomerPointsService customerPointsService;
	
	@Autowired
	ProductService productService;
	@Autowired
	BillOfLadingService billOfLadingService;
	@Autowired
	OperationService operationService;
	@Autowired
	MoneyReportService moneyReportService;
	@Autowired
	MySessionInfo mySessionInfo;
	@Autowired
	CustomerAreaRepository customerAreaRepository;
	@Autowired
	XaPhuongRepository xaPhuongRepository;
	
	@Autowired
	H2Tool h2tool;
	@Autowired
	CustomerAreaServicePagination customerAreaServicePagination;
	
	@PostMapping({ "/them" })
	public String loadForm(@Valid OrderForm orderForm, BindingResult bindingResult, Model model) {
		// This is the same role gate as the GET form handler, applied before anything is read or
		// written.
		if(!RoleConstant.orderRole(mySessionInfo.getRole())) {
			return "redirect:/don-hang";
		}
		
		String today = JavaTool.toDay();
		
		// Counts the orders created today for the current key type; the count is compared with
		// H2Tool's limit.
		long counttoday = orderService.countToday(today, h2tool.getType());
		
		System.out.println(today + " / counttoday " + counttoday + " / " + h2tool.getLimitorder());
		
		// Once the count reaches the limit, the save is refused by a plain redirect with no
		// message. For example, with a limit of 50, the order that would be the 51st today is
		// refused.
		if(counttoday>=h2tool.getLimitorder()) {
			return "redirect:/don-hang";
		}
		
		List<Operation> all = operationService.findAll();
		// When the type is "canhan", a single operation is allowed; having more than one refuses
		// the save.
		if(h2tool.getType().equals("canhan")) {
			if(all.size()>1) return "redirect:/don-hang";
		}
		
		System.out.println("orderForm " + Tool.gson.toJson(orderForm));
		
		Optional<Operation> operation = operationService.findById(orderForm.getOperationid());
		
		List<CustomerArea> l = customerAreaServicePagination.findAll();
		
		if (l == null) {
			l = new ArrayList<CustomerArea>();
		}
		
		
		
		// Binding errors and an unknown operation both re-show the form, with the default customer
		// re-applied as in the GET handler.
		if (bindingResult.hasErrors() || operation.isEmpty() ) {
			System.out.println(Tool.gson.toJson(bindingResult.getAllErrors()));
			
			Customer c = customerService.findByName("Không xác định");
			if(c!=null) {
				orderForm.setCustomerId(c.getId());
				model.addAttribute("fullname", c.getFullname());
			}
			
			return addForm(model, all, l);
		}

		// saleproducts arrives as a JSON array string, which is parsed here into SaleProductForm
		// items.
		List<SaleProductForm> list = Tool.gson.fromJson(orderForm.getSaleproducts(),
				new TypeToken<List<SaleProductForm>>() {
				}.getType());

		Optional<Customer> co = customerService.findById(orderForm.getCustomerId());
		
		if(co.isPresent()) {
			System.out.println("co.get().getFullname() " + co.get().getFullname());
		}else {
			// customer_error and shipping_unit_error are error messages for the re-rendered form.
			// Nothing has been saved at this point.
			model.addAttribute("customer_error", "Không thấy khách hàng");
			
			System.out.println("Không thấy khách hàng");
			return addForm(model, all, l);
		}
		
		Optional<ShippingUnit> so = shippingUnitService.findById(orderForm.getShippingUnitId());
		if(so.isPresent()) {
			System.out.println("co.get().getFullname() " + so.get().getName());
		}else {
			model.addAttribute("shipping_unit_error", "Không thấy đơn vị vận chuyển");
			System.out.println("Không thấy đơn vị vận chuyển");
			return addForm(model, all, l);
		}
		
		// Stock check: available = buy − sale − error − lostgoods − returnproduct. For example,
		// buy 10, sale 4, error 1, lostgoods 0 and returnproduct 1 leave 4 available, so a
		// quantity of 5 redirects to a blank form and 4 passes. Lines whose product is not found
		// are not checked.
		for (SaleProductForm item : list) {
			Optional<Product> op = productService.findById(item.getProductId());
			if (op.isPresent()) {
				Product p = op.get();
				if (item.getQualtity() - (p.getBuy() - p.getSale() - p.getError() - p.getLostgoods() - p.getReturnproduct()) > 0) {
					return "redirect:/don-hang/them";
				}
			}
		}
		
		String str_saleproduct = orderForm.getSaleproducts();
		
		OrderProduct order = new OrderProduct();
		order.setCustomer(co.get());
		order.setOperation(operation.get());
		order.setStatus(orderForm.getStatusOrder());
		
		order.setStartDate(orderForm.getStartDate());
		order.setFinishDate(orderForm.getFinishDate());
		
		order.setOutcode(orderForm.getOutcode());
		order.setCod(orderForm.getCod());
		order.setAdrid(orderForm.getAdrid());
		// A given address id stores the matching XaPhuong's full() text, which the invoice page
		// later compares; an unknown id leaves it unset.
		if(orderForm.getAdrid()!=null) xaPhuongRepository.findById(orderForm.getAdrid()).map(XaPhuong::full).ifPresent(order::setXaPhuong);
		order.setCreatedate(today);
		order.setKeyType(h2tool.getType());
		
		// detect is stored in customfields as {"detect": value}, and the customer area with that
		// name is marked occupied.
		if(orderForm.getDetect()!=null) {
			Map<String,String> map = new HashMap<String,String>();
			map.put("detect", orderForm.getDetect());
			
			order.setCustomfields(Tool.gson.toJson(map));
			
			Optional<CustomerArea> caop = customerAreaRepository.findByName(orderForm.getDetect());
			if(caop.isPresent()) {
				CustomerArea ca = caop.get();
				ca.setEmptyLocation(false);
				customerAreaRepository.save(ca);
			}
			
		}
		
		
		
		// The order is saved first so that employees, sale lines and the bill of lading can
		// reference a persisted order.
		order = orderService.save(order);
		
		List<Long> employeeids = orderForm.getEmployees();
		Set<Employee> es = new HashSet<Employee>();
		
		// Each employee that is found gets the order added and is saved; unknown ids are skipped.
		// The collected set is then put on the order, and the order is updated.
		if(employeeids!=null) {
			for(Long employeeid : employeeids) {
				Optional<Employee> eo = employeeService.findById(employeeid);
				if(eo.isPresent()) {
					Employee ee = eo.get();
					ee.getOrders().add(order);
					ee = employeeService.save(ee);
					es.add(ee);
				}
			}
		}
		
		order.setEmployees(es);
		order = orderService.update(order);
		
		
		// count_finish counts lines with status "Kết thúc" or "Trả hàng", and count_time counts
		// lines whose product requires time. After the loop, both counts are compared with
		// list.size().
		int count_finish = 0;
		int count_time = 0;
		
		
		for (SaleProductForm item : list) {
			System.out.println(Tool.gson.toJson(item));

			Optional<Product> opr = productService.findById(item.getProductId());

			if (opr.isPresent()) {
				String json = Tool.gson.toJson(item);

				// The form item is copied by a JSON round-trip, so only fields with matching names
				// carry over. sole_price is set by hand because the form names it sold_price.
				Saleproduct saleproduct = Tool.gson.fromJson(json, Saleproduct.class);
				saleproduct.setSole_price(item.getSold_price());

				Optional<Product> op = productService.findById(item.getProductId());
				if (op.isPresent()) {
					Product p = op.get();
					if(p.getRequireTime()) count_time += 1;

					if (saleproduct.getStatus().equals("Kết thúc")) {
						long std = JavaTool.stringToLong(saleproduct.getStartdate());
						count_finish += 1;
						// The line counts as finished either way. A sale count and money entries
						// are written only when JavaTool.stringToLong gives a positive start date.
						if (std > 0) {
							p.setSale(p.getSale() + saleproduct.getQualtity());

							p = productService.update(p);

							String startDate = saleproduct.getStartdate();
							// value = price × qty and earn = (price − purchase_price) × qty. For
							// example, price 100, purchase 70 and qty 2 give value 200 and earn
							// 60. With free shipping, a shipping price of 15 and a fee of 5, these
							// become 180 and 40.
							double value = saleproduct.getSole_price() * saleproduct.getQualtity();
							
							double earn = (saleproduct.getSole_price() - p.getPurchase_price()) * saleproduct.getQualtity();

							if(saleproduct.isFreeShip()) {
								value = value - saleproduct.getShipping_price() - saleproduct.getFee();
								 earn =  earn - saleproduct.getShipping_price() - saleproduct.getFee();
							}
							
							// Revenue and profit entries are dated by the line's start date and
							// carry the line's incoming report flag; the flag is then set to true.
							moneyReportService.addNew(startDate, 0, value, "Bán hàng", saleproduct.isReport(), order.getOperation());
							moneyReportService.addNew(startDate, 0, earn, "Lãi từ bán hàng", saleproduct.isReport(), order.getOperation());
							
							saleproduct.setReport(true);
							

						}
					} else {
						if (saleproduct.getStatus().equals("Trả hàng")) {
						
							
							// A returned line writes a negative profit entry only when it has free
							// shipping with a positive shipping price. For example, shipping 15
							// and fee 5 give −20.
							if(saleproduct.isFreeShip()) {
								if(saleproduct.getShipping_price()>0) {
									String startDate = saleproduct.getStartdate();
				
									double earn = (0 - saleproduct.getShipping_price() - saleproduct.getFee());
									
									moneyReportService.addNew(startDate, 0, earn, "Lãi từ bán hàng", saleproduct.isReport(), order.getOperation());
									saleproduct.setReport(true);
								}
							}
						
						
							count_finish += 1;
						 }
						
						
						
						
					}

					saleproduct.setProduct(p);
				}
				// freeShip is re-applied from the form item after the money calculations, just
				// before the line is saved against the order.
				saleproduct.setFreeShip(item.isFreeShip());
				saleproduct.setOrder(order);

				saleproduct = saleProductService.save(saleproduct);
			}
		}
		
		
		
		BillOfLading b = null;
		
		System.out.println(count_time + " / list.size() " + list.size());
		
		// A bill of lading is made when at least one line's product does not require time. For
		// example, 3 lines of which 2 require time give 2 ≠ 3, so a bill is made. An empty list
		// gives 0 = 0, so no bill is made.
		if(count_time!=list.size()) {
			b = new BillOfLading();
			b.setStartdate(orderForm.getStartDate());
			b.setFinishdate(orderForm.getFinishDate());
			b.setOrder(order);
			b.setCod(order.getCod());
			b.setShippingunit(so.get());
			b.setStatus(order.getStatus());
			
			b = billOfLadingService.save(b);
		}
		
		
		// An empty line list also satisfies 0 = 0, so the order is closed. The status "Kết thúc"
		// replaces the status chosen on the form, and a bill whose shipping unit is named "Không
		// vận chuyển" is closed too.
		if(count_finish == list.size()) {
			order.setStatus("Kết thúc");
			order = orderService.save(order);
			
			if(b!=null) {
				if(b.getShippingunit().getName().equals("Không vận chuyển")) {
					b.setStatus("Kết thúc");
					billOfLadingService.save(b);
				}
			}
			
			if(order.getCustomfields()!=null) {
			Map<String,String> map = Tool.gson.fromJson(order.getCustomfields(), new TypeToken<Map<String,String>>() {}.getType());
			String detect = map.get("detect");
			Optional<CustomerArea> caop = customerAreaRepository.findByName(detect);
			
			
			
			// The area is marked empty again only when unfinish reports zero for this detect name.
			long count = orderCustomerAreaDebugService.unfinish(detect);
			
			if(caop.isPresent()) {
				CustomerArea ca = caop.get();
				
				if(count==0) {
					ca.setEmptyLocation(true);
					customerAreaRepository.save(ca);
				}
				
			}
			}
			
		}
		
		// Points are saved after the final status is settled, so they see the closed order when
		// every line has finished.
		customerPointsService.save(order, orderForm.getPoints());
		appLogService.newLog("Lưu trữ đơn hàng, " + order.getStatus() + " id= " + order.getId());

		
		System.out.println("save order.getId() " + order.getId());
		

		return "redirect:/don-hang/chi-tiet?id=" + order.getId();
	}

	// the add form again, with the lists its selects offer
	private String addForm(Model model, List<Operation> operations, List<CustomerArea> folders) {
		// Unlike the GET handler, this does not add "title" or "Type". The caller adds any error
		// or fullname attributes before calling.
		model.addAttribute("shippingUnits", shippingUnitService.findAll());
		model.addAttribute("status", OrderConstant.status);
		model.addAttribute("operations", operations);
		model.addAttribute("folders", folders);
		return "lte/user/order/add";
	}
}
