/*
 * Deletes the session user's orders and undoes what each order left in other records. Every public
 * entry point hands each id to deleteIdCommon, which returns without doing anything unless
 * RoleConstant.deleteRole accepts the session role. For an order whose status is "Kết thúc", it
 * first adjusts product sale counts and writes money report entries from the order's sale lines.
 * It then detaches and deletes the sale lines, removes the order from the employees assigned to
 * it, and deletes the bill of lading and the customer points. Only after that are the order row
 * deleted and the deletion logged.
 */
package com.selranix.shop.user.service.order;

import com.google.gson.reflect.TypeToken;
import com.selranix.shop.admin.service.applog.AppLogServicePagination;
import com.selranix.shop.admin.service.moneyreport.MoneyReportService;
import com.selranix.shop.domain.app.employee.Employee;
import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.transaction.customers.CustomerArea;
import com.selranix.shop.domain.store.transaction.customers.CustomerPoints;
import com.selranix.shop.domain.store.transaction.customers.Saleproduct;
import com.selranix.shop.domain.store.transport.BillOfLading;
import com.selranix.shop.repository.billoflading.UpdateBillOfLadingRepository;
import com.selranix.shop.repository.customer.CustomerPointsRepository;
import com.selranix.shop.repository.customerarea.CustomerAreaRepository;
import com.selranix.shop.repository.employee.EmployeeRepository;
import com.selranix.shop.repository.product.ProductRepository;
import com.selranix.shop.repository.transaction.OrderRepository;
import com.selranix.shop.repository.transaction.SaleproductRepository;
import com.selranix.shop.repository.transaction.UpdateSaleproductRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import constant.RoleConstant;
import constant.Tool;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeleteOrderService extends UserRepositoryService {

	@Autowired
	OrderRepository orderRepository;
	@Autowired
	CustomerAreaRepository customerAreaRepository;
	@Autowired
	CustomerPointsRepository customerPointsRepository;
	@Autowired
	SaleproductRepository saleproductRepository;
	@Autowired
	UpdateSaleproductRepository updateSaleproductRepository;
	@Autowired
	UpdateBillOfLadingRepository updateBillOfLadingRepository;

	@Autowired
	EmployeeRepository employeeRepository; // Khi xóa đơn hàng, xóa nó khỏi các nhân viên được phân công nếu có.

	@Autowired
	ProductRepository productRepository;
	@Autowired
	MoneyReportService moneyReportService;

	@Autowired
	AppLogServicePagination appLogService;

	public DeleteOrderService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	public void deleteId(long id) {
		deleteIdCommon(id);

	}

	public void deleteIds(List<Long> ids) {
		for (Long id : ids) {
			deleteIdCommon(id);
		}
	}

	public void deleteAll() {
		// The repository returns ids as plain Objects, so each one is turned into a long through
		// its string form; a value that is not a whole number makes Long.valueOf throw.
		List<Object> ids = orderRepository.getAllOfUser(mySessionInfo.getUsername());
		for (Object id : ids) {
			long ojbid = Long.valueOf(id.toString());
			deleteIdCommon(ojbid);
		}
	}

	public void deleteAllWithData() {
		if (!RoleConstant.deleteRole(mySessionInfo.getRole())) {
			return;
		}
		List<Object> ids = orderRepository.getAllOfUser(mySessionInfo.getUsername());
		for (Object id : ids) {
			long ojbid = Long.valueOf(id.toString());
			deleteIdCommon(ojbid);
		}
	}

	private void deleteIdCommon(long id) {
		if (!RoleConstant.deleteRole(mySessionInfo.getRole())) {
			return;
		}
		System.out.println("deleteIdCommon " + id);
		if (!RoleConstant.deleteRole(mySessionInfo.getRole())) {
			return;
		}
		// The lookup is filtered by the session username, so an id that belongs to another user
		// comes back empty and only "No order" is printed.
		Optional<OrderProduct> optional = orderRepository.findByOperation_User_UsernameAndId(
				mySessionInfo.getUsername(), id);
		if (optional == null) {
			return;
		}
		if (optional.isPresent()) {
			OrderProduct order = optional.get();
			
			String cfs = order.getCustomfields();

			// The order's custom fields are stored as a JSON object of string pairs; its "detect"
			// entry names a CustomerArea, and that area is flagged as an empty location again.
			Map<String, String> customfields = Tool.gson.fromJson(cfs, new TypeToken<Map<String, String>>() {
			}.getType());
			String detect = customfields.get("detect");
			
			if(detect != null) {
				Optional<CustomerArea> optionalCustomerArea = customerAreaRepository.findByName(detect);
				if(optionalCustomerArea.isPresent()) {
					CustomerArea ca = optionalCustomerArea.get();
					ca.setEmptyLocation(true);
					customerAreaRepository.save(ca);
				}
			}
			
			Set<Saleproduct> sl = order.getSaleproducts();
			
			String status = order.getStatus();
			
			// Sales and money figures are changed only when the order itself has status "Kết
			// thúc"; for any other status the sale lines are simply deleted below.
			if(status.equals("Kết thúc")) {
				for (Saleproduct item : sl) {

					if(item.getStatus().equals("Kết thúc")) {
						// Giảm số lượng bán
						Product p = item.getProduct();
						double qualtity = item.getQualtity();
						System.out.println("old p.getSale() " + p.getSale());
						// The line's quantity is subtracted from the product's sale count, so a
						// product at 10 sold with a line of quantity 3 drops to 7.
						p.setSale(p.getSale() - qualtity);
						p = productRepository.save(p);
						System.out.println("new p.getSale() " + p.getSale());
						
						String startDate = item.getStartdate();
						// For example, with sole price 100, quantity 2 and purchase price 60,
						// value is 200 and earn is 80. With free shipping, shipping price 20 and
						// fee 5, value becomes 175 and earn becomes 55.
						double value = item.getSole_price() * item.getQualtity();
						double earn = (item.getSole_price() - p.getPurchase_price()) * item.getQualtity();

						if (item.isFreeShip()) {
							value = value - (item.getShipping_price() + item.getFee());
							earn = earn - (item.getShipping_price() + item.getFee());

						}
						moneyReportService.addNew(startDate, value, 0.0, "Bán hàng", true, order.getOperation());
						moneyReportService.addNew(startDate, earn, 0.0 ,"Lãi từ bán hàng", true, order.getOperation());			
					}
					else if(item.getStatus().equals("Trả hàng")) {
						if(item.isFreeShip() && item.getShipping_price() > 0) {
							String startDate = item.getStartdate();
							// A returned line that had free shipping and a positive shipping price
							// records the shipping price as a negative amount under the profit
							// label. A shipping price of 20 records −20.
							moneyReportService.addNew(startDate, 0 -item.getShipping_price(), 0.0 ,"Lãi từ bán hàng", true, order.getOperation());
						}
					}

				}
				
			}
			

			// Each sale line has its product and order links set to null and is saved before
			// deleteById, so the row is deleted after it no longer points at them.
			for (Saleproduct item : sl) {

				item.setProduct(null);
				item.setOrder(null);
				item = saleproductRepository.save(item);

				saleproductRepository.deleteById(item.getId());
			}

			// The employee's order set may hold a different instance of the same order, so it is
			// found by id before being removed. The employee is then saved with the shortened set.
			Set<Employee> set = employeeRepository.findByOrders_Id(id); // Khi xóa đơn hàng, xóa nó khỏi các nhân viên
																		// được phân công nếu có.
			if (set != null) {
				System.out.println("employees size " + set.size());
				for (Employee item : set) {
					Set<OrderProduct> ips = item.getOrders();
					OrderProduct need = null;
					for (OrderProduct i : ips) {
						if (order.getId() == i.getId()) {
							need = i;
							break;
						}
					}
					ips.remove(need);
					item.setOrders(ips);
					employeeRepository.save(item);
				}
			}
			order.setEmployees(null); // Khi xóa đơn hàng, xóa nó khỏi các nhân viên được phân công nếu có.
			// The bill of lading is unlinked from the order and then deleted. Any exception here
			// is caught and ignored so the deletion goes on, including the one thrown when the
			// order has no bill.
			BillOfLading b = order.getBillOfLading();
			try {
				updateBillOfLadingRepository.removeOrder(id);
				updateBillOfLadingRepository.deleteById(b.getId());
			} catch (Exception e) {

			}
			order = orderRepository.save(order);

			updateSaleproductRepository.removeOrder(id);
			// The customer points record is detached from the order, saved, and then deleted
			// before the order itself.
			CustomerPoints cp = order.getCustomerPoints();
			if (cp != null) {
				cp.setOrder(null);
				customerPointsRepository.save(cp);
				customerPointsRepository.deleteById(cp.getId());
				order.setCustomerPoints(cp);
				order = orderRepository.save(order);
			}
			

			
			// The order row is deleted last, after every record linked to it has been handled.
			orderRepository.deleteById(order.getId());
			appLogService.newLog("Xóa đơn hàng,  id= " + id);

		} else {
			System.out.println("No order " + id);
		}
	}
}
