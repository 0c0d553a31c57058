/*
 * Deletes a user's operations together with the records that hang off them, and saves operations
 * for the session user. Each delete path ends in deleteIdCommon. It returns early without the
 * delete role, for ids the session user does not own, and for operations that still have import
 * goods. For the rest it works in a fixed order: employees and their bills, the address, operation
 * bills, customer areas, import goods with buy products, sale products, customers when no other
 * operation uses them, bills of lading, customer points, orders, money reports, and finally the
 * operation. Each step loads ids, clears links, then deletes.
 */
package com.selranix.shop.admin.service.operation;

import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.store.transaction.supplier.ImportGoods;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.repository.address.UpdateXaPhuongRepository;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.bill.BillRepository;
import com.selranix.shop.repository.bill.MoneyReportRepository;
import com.selranix.shop.repository.employee.EmployeeRepository;
import com.selranix.shop.repository.operation.DeleteOperationRepository;
import com.selranix.shop.repository.operation.OperationRepository;
import com.selranix.shop.repository.transaction.ImportGoodsRepository;
import com.selranix.shop.repository.transaction.OrderRepository;
import com.selranix.shop.repository.transaction.delete.DeleteBillOfLadingRepository;
import com.selranix.shop.repository.transaction.delete.DeleteBillRepository;
import com.selranix.shop.repository.transaction.delete.DeleteBuyProductRepository;
import com.selranix.shop.repository.transaction.delete.DeleteCustomerAreaRepository;
import com.selranix.shop.repository.transaction.delete.DeleteCustomerPointsRepository;
import com.selranix.shop.repository.transaction.delete.DeleteCustomerRepository;
import com.selranix.shop.repository.transaction.delete.DeleteEmployeeRepository;
import com.selranix.shop.repository.transaction.delete.DeleteImportGoods;
import com.selranix.shop.repository.transaction.delete.DeleteMoneyReportRepository;
import com.selranix.shop.repository.transaction.delete.DeleteOrderRepository;
import com.selranix.shop.repository.transaction.delete.DeleteSaleproductRepository;
import com.selranix.shop.repository.transaction.delete.DeleteUsePointsRepository;
import com.selranix.shop.repository.transaction.delete.DeleteXaPhuongRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import constant.RoleConstant;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeleteOperationService extends UserRepositoryService {

	@Autowired
	OperationRepository operationRepository;

	@Autowired
	OrderRepository orderRepository;

	@Autowired
	DeleteBuyProductRepository deleteBuyProductRepository;

	@Autowired
	DeleteImportGoods deleteImportGoods;

	@Autowired
	DeleteOrderRepository deleteOrderRepository;

	@Autowired
	DeleteBillRepository deleteBillRepository;
	@Autowired
	DeleteXaPhuongRepository deleteXaPhuongRepository;
	
	@Autowired
	DeleteEmployeeRepository deleteEmployeeRepository;

	@Autowired
	DeleteSaleproductRepository deleteSaleproductRepository;

	@Autowired
	DeleteOperationRepository deleteOperationRepository;

	@Autowired
	DeleteBillOfLadingRepository deleteBillOfLadingRepository;

	@Autowired
	DeleteCustomerRepository deleteCustomerRepository;

	@Autowired
	DeleteUsePointsRepository deleteUsePointsRepository;

	@Autowired
	DeleteCustomerPointsRepository deleteCustomerPointsRepository;

	@Autowired
	DeleteCustomerAreaRepository deleteCustomerAreaRepository;

	@Autowired
	MoneyReportRepository moneyReportRepository;

	@Autowired
	DeleteMoneyReportRepository deleteMoneyReportRepository;

	@Autowired
	EmployeeRepository employeeRepository;

	@Autowired
	XaPhuongRepository xaPhuongRepository;

	@Autowired
	BillRepository billRepository;

	@Autowired
	UpdateXaPhuongRepository updateXaPhuongRepository;

	@Autowired
	ImportGoodsRepository importGoodsRepository;

	public DeleteOperationService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	/**
	 * Binds the operation to the current user when there is one; otherwise it saves the operation
	 * with the user it already has.
	 */
	public Operation save(Operation item) {
		if (mySessionInfo.getCurrentUser() != null) {
			item.setUser(mySessionInfo.getCurrentUser());
		}
		return operationRepository.save(item);
	}

	public void deleteId(long id) {
		deleteIdCommon(id);
	}

	/**
	 * Each id is handled on its own, and ids that are missing, owned by another user or blocked
	 * are skipped without stopping the loop.
	 */
	public void deleteIds(List<Long> ids) {
		for (long id : ids) {
			deleteIdCommon(id);
		}
	}

	/**
	 * Without delete rights this returns silently. Operations that still have import goods are
	 * skipped; for the rest, the address is detached and deleted before the common delete runs.
	 */
	public void deleteAll() {
		if (!RoleConstant.deleteRole(mySessionInfo.getRole()))
			return;
		List<Operation> all = operationRepository.findByUser_Username(mySessionInfo.getUsername());
		for (Operation item : all) {
			if (item.getImportgoods().size() != 0)
				continue;
			XaPhuong xp = item.getXaphuong();
			if (xp != null) {
				// The address's link to the operation is cleared and saved before the address is
				// deleted.
				xp.setOperation(null);
				xaPhuongRepository.save(xp);
				xaPhuongRepository.delete(xp);
			}
			deleteIdCommon(item.getId());
		}
	}

	/**
	 * Works like deleteAll, but also clears the operation's address link and saves the operation
	 * before the common delete, so both sides of the link are cleared.
	 */
	public void deleteAllWithData() {
		if (!RoleConstant.deleteRole(mySessionInfo.getRole()))
			return;
		List<Operation> all = operationRepository.findByUser_Username(mySessionInfo.getUsername());
		for (Operation item : all) {
			Set<ImportGoods> importGoods = item.getImportgoods();
			if (importGoods.size() != 0)
				continue;
			XaPhuong xp = item.getXaphuong();
			if (xp != null) {
				xp.setOperation(null);
				xaPhuongRepository.save(xp);
				xaPhuongRepository.delete(xp);
			}
			item.setXaphuong(null);
			operationRepository.save(item);
			deleteIdCommon(item.getId());
		}
	}

	/**
	 * This delete is shared by every public delete method. It rechecks the delete role itself, so
	 * a direct call still honours the role.
	 */
	protected void deleteIdCommon(long id) {
		if (!RoleConstant.deleteRole(mySessionInfo.getRole()))
			return;
		System.out.println("deleteIdCommon " + id);
		// Because the lookup matches both username and id, an id owned by another user finds
		// nothing and the method does nothing.
		Optional<Operation> optional = operationRepository.findByUser_UsernameAndId(mySessionInfo.getUsername(), id);
		if (optional.isPresent()) {
			Operation op = optional.get();

			// operations that still have import goods are kept
			Set<ImportGoods> importGoods = op.getImportgoods();
			if (importGoods.size() != 0)
				return;

			// delete employees
			List<Long> em_ids = deleteEmployeeRepository.getIds(op.getId());
			System.out.println("em_ids " + em_ids.size());

			// Employee links to import goods, orders and the operation are cleared before their
			// bills and the employees themselves go.
			deleteEmployeeRepository.removeImportgoods(em_ids);
			deleteEmployeeRepository.removeOrders(em_ids);
			deleteEmployeeRepository.removeOperation(em_ids);

			// delete employees bills
			List<Long> bill_ids = deleteBillRepository.getIds(em_ids);
			System.out.println("bill_ids " + bill_ids.size());
			deleteBillRepository.removeRelation(bill_ids);
			deleteBillRepository.deleteIds(bill_ids);

			// delete employees
			deleteEmployeeRepository.deleteIds(em_ids);

			XaPhuong xp = op.getXaphuong();
			System.out.println("delete address ");
			if (xp != null) {

				// Both sides of the address link are cleared and saved, and the address data
				// reference is dropped, before the address is deleted by id.
				op.setXaphuong(null);
				op = operationRepository.save(op);
				xp.setOperation(null);
				xp.setXaPhuongData(null);
				xp = xaPhuongRepository.save(xp);
				System.out.println("delete id " + xp.getId());
				xaPhuongRepository.deleteId(xp.getId());

			}
			List<Long> ids = deleteBillRepository.getIds(op.getId());
			System.out.println("bill_ids " + ids.size());
			// delete operation bills

			deleteBillRepository.removeRelation(ids);
			deleteBillRepository.deleteIds(ids);

			// delete customerarea
			ids = deleteCustomerAreaRepository.getIds(op.getId());
			System.out.println("CustomerArea " + ids.size());
			deleteCustomerAreaRepository.removeRelation(ids);
			deleteCustomerAreaRepository.deleteIds(ids);

			// delete importgoods
			List<Long> ip_ids = deleteImportGoods.importGoodsId(mySessionInfo.getUsername(), op.getId());
			System.out.println("delete importgoods " + ip_ids.size());
			List<Long> buy_ids = deleteBuyProductRepository.getId(ip_ids);
			System.out.println("buy_ids " + buy_ids.size());
			deleteBuyProductRepository.removeRelation(buy_ids);
			deleteBuyProductRepository.deleteIds(buy_ids);
			deleteImportGoods.removeOperation(ip_ids);
			deleteImportGoods.deleteIds(ip_ids);

			// delete order customer bills saleproducts
			List<Long> order_ids = deleteOrderRepository.getIds(op.getId());
			System.out.println("order_ids " + order_ids.size());

			// Sale products are found through the order ids and deleted while the orders still
			// exist.
			List<Long> saleproducts_ids = deleteSaleproductRepository.getIds(order_ids);
			System.out.println("saleproducts_ids " + saleproducts_ids.size());
			deleteSaleproductRepository.removeRelation(saleproducts_ids);
			deleteSaleproductRepository.deleteIds(saleproducts_ids);

			List<Long> customer_ids = deleteCustomerRepository.getIds(order_ids);
			System.out.println("customer_ids " + customer_ids.size());
			
			// customers are only removed when no other operation refers to them
			List<Long> operation_ids =deleteOperationRepository.getIdsWithCustomer(customer_ids);
			System.out.println("operation_ids " + operation_ids.size());
			// Customers go only when exactly one operation refers to them and it is this one.
			// Otherwise their used points and addresses stay, and orders keep their customer link.
			// For example, ids [7] with op 7 deletes them, while [7, 9] or an empty list keeps
			// them.
			if (operation_ids.size()==1 && operation_ids.get(0).longValue()==op.getId()) {
			
				List<Long> usepoints_ids = deleteUsePointsRepository.getIds(customer_ids);
				System.out.println("usepoints_ids " + usepoints_ids.size());
				deleteUsePointsRepository.removeCustomer(usepoints_ids);
				deleteUsePointsRepository.deleteIds(usepoints_ids);

				List<Long> address_id = deleteXaPhuongRepository.getIds(customer_ids);
				System.out.println("address_id " + address_id.size());
				deleteXaPhuongRepository.removeXaPhuongData(address_id);
				deleteXaPhuongRepository.deleteIds(address_id);

				System.out.println("remove user_id customer_ids.size() " + customer_ids.size());
				// Customers lose their user link, and orders lose their customer link, before the
				// customers are deleted.
				deleteCustomerRepository.removeUser(customer_ids);
				deleteOrderRepository.removeCustomer(order_ids);
				deleteCustomerRepository.deleteIds(customer_ids);

			}
			// Bills of lading and customer points are found through the order ids, so they are
			// removed before the orders.
			List<Long> bol_ids = deleteBillOfLadingRepository.getId(order_ids);
			System.out.println("bol_ids " + bol_ids.size());
			deleteBillOfLadingRepository.removeRelation(bol_ids);
			deleteBillOfLadingRepository.deleteIds(bol_ids);

			List<Long> p_ids = deleteCustomerPointsRepository.getIds(order_ids);
			System.out.println("p_ids " + p_ids.size());
			deleteCustomerPointsRepository.removeRelation(p_ids);
			deleteCustomerPointsRepository.deleteIds(p_ids);

			// Orders are detached from the operation and deleted only after everything found
			// through order_ids is gone.
			deleteOrderRepository.removeOperaion(order_ids);
			deleteOrderRepository.deleteIds(order_ids);

			System.out.println("delete MoneyReport ");
			// Money reports are found by operation id, unlinked and deleted as the last
			// dependants.
			List<Long> mr_ids = deleteMoneyReportRepository.getIds(op.getId());
			System.out.println("mr_ids " + mr_ids.size());
			deleteMoneyReportRepository.removeOperation(mr_ids);
			deleteMoneyReportRepository.deleteIds(mr_ids);

			// Every collection is nulled and the operation saved, so the entity holds no
			// references to the removed rows when the final delete runs.
			op.setImportgoods(null);
			op.setCustomerareas(null);
			op.setXaphuong(null);
			op.setOrders(null);
			op.setMoneyReports(null);
			op.setEmployee(null);
			op = operationRepository.save(op);
			operationRepository.deleteByUser_UsernameAndId(mySessionInfo.getUsername(), id);
		}
	}

}
