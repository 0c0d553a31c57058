/*
 * Deletes the session user's customers along with their point usages and addresses, but only when
 * the session role passes RoleConstant.deleteRole. Single and batch deletes go through
 * deleteIdCommon, which keeps any customer that still has orders. deleteAll applies the same rule
 * to every customer of the user through bulk repository calls. deleteAllWithData instead removes
 * their orders first through DeleteOrderService. In each path, links to a customer are cleared
 * before rows are deleted.
 */
package com.selranix.shop.user.service.customer;

import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.store.transaction.customers.UsePoints;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.repository.address.UpdateXaPhuongRepository;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.customer.CustomerRepository;
import com.selranix.shop.repository.customer.UsePointsRepository;
import com.selranix.shop.repository.operation.DeleteOperationRepository;
import com.selranix.shop.repository.transaction.UpdateOrderProductRepository;
import com.selranix.shop.repository.transaction.delete.DeleteBillOfLadingRepository;
import com.selranix.shop.repository.transaction.delete.DeleteBillRepository;
import com.selranix.shop.repository.transaction.delete.DeleteCustomerPointsRepository;
import com.selranix.shop.repository.transaction.delete.DeleteCustomerRepository;
import com.selranix.shop.repository.transaction.delete.DeleteEmployeeRepository;
import com.selranix.shop.repository.transaction.delete.DeleteOrderRepository;
import com.selranix.shop.repository.transaction.delete.DeleteSaleproductRepository;
import com.selranix.shop.repository.transaction.delete.DeleteUsePointsRepository;
import com.selranix.shop.repository.transaction.delete.DeleteXaPhuongRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;
import com.selranix.shop.user.service.order.DeleteOrderService;

import constant.RoleConstant;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeleteCustomerService extends UserRepositoryService {
	
	@Autowired CustomerRepository customerRepository;
	
	@Autowired XaPhuongRepository xaPhuongRepository;
	@Autowired UpdateOrderProductRepository updateOrderProductRepository;
	@Autowired UpdateXaPhuongRepository updateXaPhuongRepository;
	@Autowired UsePointsRepository usePointsRepository;
	
	@Autowired DeleteBillRepository deleteBillRepository;
	@Autowired DeleteXaPhuongRepository deleteXaPhuongRepository;
	@Autowired DeleteEmployeeRepository deleteEmployeeRepository;
	@Autowired DeleteSaleproductRepository deleteSaleproductRepository;
	
	@Autowired DeleteOperationRepository deleteOperationRepository;
	@Autowired DeleteBillOfLadingRepository deleteBillOfLadingRepository;
	@Autowired DeleteCustomerRepository deleteCustomerRepository;
	@Autowired DeleteOrderRepository deleteOrderRepository;
	@Autowired DeleteUsePointsRepository deleteUsePointsRepository;
	@Autowired DeleteCustomerPointsRepository deleteCustomerPointsRepository;
	@Autowired DeleteOrderService deleteOrderService;

	public DeleteCustomerService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	public void deleteId(long id) {
		deleteIdCommon(id);
	}
	
	/**
	 * Each id is checked on its own. An id with orders or of another user is skipped silently
	 * while the rest are still deleted.
	 */
	public void deleteIds(List<Long> ids) {
		for (Long id : ids) {
			deleteIdCommon(id);
		}
	}
	
	public void deleteAll() {
		// Without delete permission the call returns quietly and deletes nothing.
		if (!RoleConstant.deleteRole(mySessionInfo.getRole())) return;
		
		List<Long> customer_ids = customerRepository.getAllOfUser(mySessionInfo.getUsername());
		
		for (Long id: customer_ids) {
			// customers that still have orders are kept
			List<Long> order_ids = deleteOrderRepository.getIdsFromCustomer(id);
			if (order_ids.size() > 0) continue;
			
			deleteOrderRepository.removeCustomer(order_ids);
			List<Long> ids = List.of(id);
			System.out.println("customer_ids " + customer_ids.size());
			List<Long> operation_ids = deleteOperationRepository.getIdsWithCustomer(ids);
			System.out.println("operation_ids " + operation_ids.size());
			List<Long> usepoints_ids = deleteUsePointsRepository.getIds(ids);
			System.out.println("usepoints_ids " + usepoints_ids.size());
			// Point usage rows are first unlinked from the customer and only then deleted.
			deleteUsePointsRepository.removeCustomer(usepoints_ids);
			deleteUsePointsRepository.deleteIds(usepoints_ids);
			
			List<Long> address_id = deleteXaPhuongRepository.getIds(ids);
			System.out.println("address_id " + address_id.size());
			
			// Addresses follow the same unlink-then-delete order as point usages.
			deleteXaPhuongRepository.removeXaPhuongData(address_id);
			deleteXaPhuongRepository.deleteIds(address_id);
			
			System.out.println("remove user_id customer_ids.size() " + customer_ids.size());
			// The customer's link to its owning user is removed before the customer row itself is
			// deleted.
			deleteCustomerRepository.removeUser(id);
			deleteCustomerRepository.deleteIds(ids);
		}
	}
	
	/**
	 * Without the per-customer order check used elsewhere: the customers' orders are deleted as
	 * the order delete does, their point usages and addresses as deleteAll does, then the
	 * customers in one repository call.
	 */
	public void deleteAllWithData() {
		if (!RoleConstant.deleteRole(mySessionInfo.getRole())) return;
		
		List<Long> customer_ids = customerRepository.getAllOfUser(mySessionInfo.getUsername());
		// Every order of each customer is handed to DeleteOrderService, so customers with orders
		// are removed too, unlike deleteAll.
		for (Long id : customer_ids) deleteOrderService.deleteIds(deleteOrderRepository.getIdsFromCustomer(id));
		// Point usages and addresses are collected for all customers in one call each, rather than
		// per customer as in deleteAll.
		List<Long> usepoints_ids = deleteUsePointsRepository.getIds(customer_ids);
		deleteUsePointsRepository.removeCustomer(usepoints_ids);
		deleteUsePointsRepository.deleteIds(usepoints_ids);
		List<Long> address_id = deleteXaPhuongRepository.getIds(customer_ids);
		deleteXaPhuongRepository.removeXaPhuongData(address_id);
		deleteXaPhuongRepository.deleteIds(address_id);
		customerRepository.deleteAllByUser_Username(mySessionInfo.getUsername());
	}

	protected void deleteIdCommon(long id) {
		if (!RoleConstant.deleteRole(mySessionInfo.getRole())) return;
		
		// The lookup filters by session username, so an id belonging to another user finds nothing
		// and is ignored.
		Optional<Customer> optional = customerRepository.findByUser_UsernameAndId(mySessionInfo.getUsername(), id);
		if (optional.isPresent()) {
			Customer c = optional.get();
			
			// customers that still have orders are kept
			List<Long> order_ids = deleteOrderRepository.getIdsFromCustomer(id);
			if (order_ids.size() > 0) return;
			
			// Each address is unlinked from the customer and saved before it is deleted by id.
			for (XaPhuong xp : c.getXaphuongs()) {
				xp.setCustomer(null);
				xaPhuongRepository.save(xp);
				xaPhuongRepository.deleteById(xp.getId());
			}
			
			// Any failure while removing point usages, including a null collection, is swallowed
			// so the customer deletion continues.
			try {
				for (UsePoints item : c.getUsepoints()) {
					item.setCustomer(null);
					usePointsRepository.save(item);
					usePointsRepository.deleteById(item.getId());
				}
			}
			catch(Exception e) {}
			// Clearing the collection and saving keeps the customer entity from still referring to
			// the usages just deleted.
			c.setUsepoints(null);
			customerRepository.save(c);

			// Order products are detached by customer id first; deleteOfUser is the final step and
			// removes the customer.
			updateOrderProductRepository.removeCustomer(c.getId());
			customerRepository.deleteOfUser(c.getId());
		}
	}

}
