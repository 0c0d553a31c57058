/*
 * Deletes the current user's employees after detaching the rows that point at them. Every public
 * entry point ends in deleteIdCommon. It checks the session role, then loads the employee scoped
 * to the session username. It removes any linked XaPhuong, clears the employee reference on its
 * import goods and orders, and updates bills through updateBillRepository. Finally it clears the
 * employee's collections and deletes the row. Because deleteIdCommon and both bulk methods check
 * the role first, every call does nothing for a role without delete rights.
 */
package com.selranix.shop.admin.service.employee;

import com.selranix.shop.domain.app.employee.Employee;
import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.domain.store.transaction.supplier.ImportGoods;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.repository.address.UpdateXaPhuongRepository;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.bill.UpdateBillRepository;
import com.selranix.shop.repository.employee.EmployeeRepository;
import com.selranix.shop.repository.transaction.ImportGoodsRepository;
import com.selranix.shop.repository.transaction.UpdateOrderRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import constant.RoleConstant;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeleteEmployeeService extends UserRepositoryService {
	
	@Autowired
	EmployeeRepository employeeRepository;
	@Autowired
	UpdateOrderRepository updateOrderRepository;
	@Autowired
	UpdateBillRepository updateBillRepository;
	@Autowired
	ImportGoodsRepository importGoodsRepository;
	@Autowired
	UpdateXaPhuongRepository updateXaPhuongRepository;
	@Autowired
	XaPhuongRepository xaPhuongRepository;
	public DeleteEmployeeService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}
	public void deleteId(long id) {
		deleteIdCommon(id);
	}
	public void deleteIds(List<Long> ids) {
		for(long id:ids) {
			deleteIdCommon(id);	
		}
	}
	public void deleteAll() {
		if(!RoleConstant.deleteRole(mySessionInfo.getRole())) {
    		return;
    	}
		// findAllOfUser returns ids as plain Objects. Each id is converted to a long through its
		// string form, so a numeric value 42 becomes 42L.
		List<Object> ids = employeeRepository.findAllOfUser(mySessionInfo.getUsername());
		for (Object id:ids) {
			long idojb = Long.valueOf(id.toString());
			deleteIdCommon(idojb);
		}
	}
	public void deleteAllWithData() {
		 if(! RoleConstant.deleteRole(mySessionInfo.getRole())) {
			 return;
		}
		 List<Employee> list = employeeRepository.findByOperation_User_Username(mySessionInfo.getUsername());
		 for(Employee item:list) {
			deleteXaphuong(item);			 
			deleteIdCommon(item.getId());
		 }		
	}
	public void deleteIdCommon(long id) {
		
		if(! RoleConstant.deleteRole(mySessionInfo.getRole())) {
    		return;
    	}
		Optional<Employee> optional = 
				employeeRepository.findByOperation_User_UsernameAndId(mySessionInfo.getUsername(),id);
		if(optional.isPresent()) {
			Employee op = optional.get();
			
			deleteXaphuong(op);
			Set<ImportGoods> ips = op.getImportgoods();
			// Import goods and orders keep existing. Their employee link is set to null and saved
			// before the employee row is deleted.
			for(ImportGoods ip:ips) {
				ip.setEmployees(null);
				importGoodsRepository.save(ip);	
			}
			Set<OrderProduct> ods = op.getOrders();
			for(OrderProduct ip:ods) {
				ip.setEmployees(null);
				updateOrderRepository.save(ip);
			}
			updateBillRepository.updateEmployee(op.getId());
			deleteEmployee(op);
			
		}
		
	}
	
	/**
	 * Order matters here. The XaPhuong's link to the employee is removed and the employee is saved
	 * without a XaPhuong before the XaPhuong row is deleted by id. Nothing happens when the
	 * employee has no XaPhuong.
	 */
	private void deleteXaphuong(Employee op) {
		XaPhuong xp = op.getXaphuong();
		if(xp!=null) {
			updateXaPhuongRepository.removeEmployeeOfXaphuong(op.getId());
			op.setXaphuong(null);
			employeeRepository.save(op);
			xaPhuongRepository.deleteId(xp.getId());
		}
	}
	/**
	 * Clears all four associations and saves before deleting. The delete itself is again scoped to
	 * the session username and the employee id.
	 */
	private void deleteEmployee(Employee op) {
		op.setXaphuong(null);
		op.setImportgoods(null);
		op.setOrders(null);
		op.setBills(null);
 		employeeRepository.save(op);
		employeeRepository.deleteByOperation_User_UsernameAndId(mySessionInfo.getUsername(),op.getId());
	}
}
