package com.selranix.shop.user.service.order;

import com.selranix.shop.admin.service.applog.AppLogServicePagination;
import com.selranix.shop.domain.app.employee.Employee;
import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.repository.billoflading.UpdateBillOfLadingRepository;
import com.selranix.shop.repository.employee.EmployeeRepository;
import com.selranix.shop.repository.transaction.OrderRepository;
import com.selranix.shop.repository.transaction.UpdateSaleproductRepository;

import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CustomerDeleteOrderService {
	@Autowired
	OrderRepository orderRepository;
	@Autowired
	UpdateSaleproductRepository updateSaleproductRepository;
	@Autowired
	UpdateBillOfLadingRepository updateBillOfLadingRepository;

	@Autowired
	EmployeeRepository employeeRepository; // Khi xóa đơn hàng, xóa nó khỏi các nhân viên được phân công nếu có.

	@Autowired
	AppLogServicePagination appLogService;

	/**
	 * Deletes the order only if it belongs to the given username. An unknown id or another user's
	 * order prints a message and changes nothing.
	 */
	public void deleteIdCommon(long id, String username) {
		System.out.println("deleteIdCommon " + id);
		Optional<OrderProduct> optional = orderRepository.findByOperation_User_UsernameAndId(username, id);
		if (optional.isPresent()) {
			OrderProduct order = optional.get();
			// Each employee assigned to the order drops it from their own order set and is saved
			// before the order is deleted, so no employee keeps a link to the removed order.
			Set<Employee> set = employeeRepository.findByOrders_Id(id); // Khi xóa đơn hàng, xóa nó khỏi các nhân viên được phân công nếu có.
			if (set != null) {
				System.out.println("employees size " + set.size());
				for (Employee item : set) {
					Set<OrderProduct> ips = item.getOrders();
					OrderProduct need = null;
					// Matches on id rather than on the entity object.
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
			orderRepository.save(order); // Khi xóa đơn hàng, xóa nó khỏi các nhân viên được phân công nếu có.

			// Bill of lading and sale product references to this id are cleared before the order
			// row is deleted.
			updateBillOfLadingRepository.removeOrder(id);
			updateSaleproductRepository.removeOrder(id);
			orderRepository.delete(optional.get());
			appLogService.newLog("Khách hàng xóa đơn hàng,  id= " + id);

		} else {
			System.out.println("No order " + id);
		}
	}

}
