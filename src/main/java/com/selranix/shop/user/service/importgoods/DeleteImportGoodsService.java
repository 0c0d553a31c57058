/*
 * Deletes import orders that the session user owns. Before removing the rows, it reverses their
 * effect on product counts and the money report. deleteId is the only path that deletes; deleteIds
 * and deleteAll just feed ids into it, so each id gets its own role check, ownership lookup and
 * guard. Inside deleteId the steps run in a fixed order: the finished-order guard, the stock
 * reversal with report entries, detaching and deleting each Buyproduct, unlinking employees, and
 * finally deleting the order and any Buyproduct rows still tied to it.
 */
package com.selranix.shop.user.service.importgoods;

import com.selranix.shop.admin.service.applog.AppLogServicePagination;
import com.selranix.shop.admin.service.moneyreport.MoneyReportService;
import com.selranix.shop.domain.app.employee.Employee;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.transaction.supplier.Buyproduct;
import com.selranix.shop.domain.store.transaction.supplier.ImportGoods;
import com.selranix.shop.repository.employee.EmployeeRepository;
import com.selranix.shop.repository.product.ProductRepository;
import com.selranix.shop.repository.transaction.BuyProductRepository;
import com.selranix.shop.repository.transaction.ImportGoodsRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;
import com.selranix.shop.user.service.order.OrderService;

import constant.RoleConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeleteImportGoodsService extends UserRepositoryService {
	@Autowired
	ImportGoodsRepository importGoodsRepository;
	@Autowired
	BuyProductRepository buyProductRepository;
	@Autowired
	EmployeeRepository employeeRepository;
	@Autowired
	ProductRepository productRepository;
	@Autowired
	AppLogServicePagination appLogService;
	@Autowired
	MoneyReportService moneyReportService;
	@Autowired
	OrderService orderService;
	
	public DeleteImportGoodsService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
		
	}
	
	/**
	 * Returns with nothing changed in three cases: the role may not delete, the order is not the
	 * current user's, or the guard below finds finished orders. The log entry is written only once
	 * ownership is confirmed.
	 */
	public void deleteId(long id) {
		if(!RoleConstant.deleteRole(mySessionInfo.getRole())) return;
		System.out.println("employees deleteId "+id);
		Optional<ImportGoods> optional = importGoodsRepository.findByOperation_User_UsernameAndId(mySessionInfo.getUsername(), id);
		if(!optional.isPresent()) {
			return;
		}
		appLogService.newLog("Xóa đơn nhập hàng,  id= "+id);		
		ImportGoods ip = optional.get();
		Set<Buyproduct> bs=ip.getBuyproduct();
		List<Long> proId = new ArrayList<Long>();
		for(Buyproduct item: bs) {
			if(item.getStatus().equals("Kết thúc")) {
			proId.add(item.getProduct().getId());
			}
		}
		// The guard runs only if at least one line has status "Kết thúc". orderService.countFinish
		// counts orders with that status for these product ids, and any count above zero stops the
		// whole deletion, including the unfinished lines.
		if(proId.size()!=0) {
		long count_order = orderService.countFinish(proId,"Kết thúc");
		System.out.println("count_order "+count_order);
		if(count_order>0) { return; }
		}
		String type = "Nhập hàng";
		// Only finished lines flagged for reporting are reversed. The purchase price is read from
		// the product as it stands now. For example, quantity 10, purchase price 5, shipping 3 and
		// fee 2 give newval 10*5+3+2 = 55. That value goes to moneyReportService.addNew with the
		// line's start date, 0.0 and type "Nhập hàng".
		for(Buyproduct item: bs) { 
			if(item.getStatus().equals("Kết thúc") && item.isReport()) {
				Product p = item.getProduct();
				double quantity = item.getQualtity();
				// The product's buy, error, lost-goods and returned counts are each reduced by
				// this line's amounts and saved before the report entry is written.
				p.setBuy(p.getBuy()-quantity);
				p.setError(p.getError()-item.getError());
				p.setLostgoods(p.getLostgoods()-item.getLost());
				p.setReturnproduct(p.getReturnproduct()-item.getReturnproduct());
				productRepository.save(p);
				String startDate = item.getStartdate();
				double newval = quantity*p.getPurchase_price()+item.getShipping_price()+item.getFee();
			     moneyReportService.addNew(startDate, newval, 0.0, type, true, ip.getOperation());
			}
		}
		// Each line's product, import order and provider links are cleared and saved before
		// deleteById, so the row no longer points at them when it is removed.
		for(Buyproduct item: bs) { 			
			item.setProduct(null);item.setImportgoods(null);item.setProvider(null);
			item = buyProductRepository.save(item);
			buyProductRepository.deleteById(item.getId());
		}
		
		// Employees are fetched by import id before the order's own employee set is cleared and
		// saved. Each employee then has this order removed from its set by id match and is saved.
		// Afterwards neither side of the link refers to the order when it is deleted.
		Set<Employee> set = employeeRepository.findByImportgoods_Id(id);
        ip.setEmployees(null);
        ip = importGoodsRepository.save(ip);
		if(set!=null) {
		System.out.println("employees size "+set.size());
			for(Employee item: set) {
            Set<ImportGoods> ips = item.getImportgoods();
            ImportGoods need=null;
            for(ImportGoods i: ips) {
            	if(ip.getId()==i.getId()) {
            		need = i;
            		break;
            	}
            }
            ips.remove(need);
            item.setImportgoods(ips);
            employeeRepository.save(item);
		}
		}else System.out.println("employees null");
		// Both final deletes are scoped by username as well as id. The second one removes any
		// Buyproduct rows still tied to this import for the user.
		importGoodsRepository.deleteByOperation_User_UsernameAndId(mySessionInfo.getUsername(), id);
		buyProductRepository.deleteByImportgoods_IdAndUser_Username(id, mySessionInfo.getUsername());
		
	}

	
	public void deleteIds(List<Long> ids) {
		for(Long id: ids) {
			deleteId(id);
		}
	}
	
	/**
	 * getAllOfUser returns untyped values. Each is turned into a long through toString and
	 * Long.valueOf. A value whose text is not a number throws NumberFormatException and stops the
	 * remaining deletions.
	 */
	public void deleteAll() {
		List<Object> ids = importGoodsRepository.getAllOfUser(mySessionInfo.getUsername());
		for(Object id: ids) {
			long ojbid = Long.valueOf(id.toString());
			deleteId(ojbid);
		}
	}
}
