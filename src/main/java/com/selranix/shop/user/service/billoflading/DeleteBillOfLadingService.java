/*
 * Deletes the session user's bills of lading, and does nothing unless RoleConstant.deleteRole
 * accepts the session role. For each bill it first detaches the linked order: it clears the
 * order's sale products and bill link, saves it and runs the bulk order removals. It then unlinks
 * the order from the bill, saves the bill, removes its shipping unit and deletes the bill by id.
 * Single and list deletion also delete the order and its customer points, while deleteAll keeps
 * the orders. deleteAllWithData issues one derived delete without any unlinking.
 */
package com.selranix.shop.user.service.billoflading;

import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.domain.store.transport.BillOfLading;
import com.selranix.shop.repository.billoflading.BillOfLadingRepository;
import com.selranix.shop.repository.billoflading.UpdateBillOfLadingRepository;
import com.selranix.shop.repository.customer.CustomerPointsRepository;
import com.selranix.shop.repository.transaction.OrderRepository;
import com.selranix.shop.repository.transaction.SaleproductRepository;
import com.selranix.shop.repository.transaction.UpdateSaleproductRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import constant.RoleConstant;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeleteBillOfLadingService extends UserRepositoryService {
	@Autowired
	BillOfLadingRepository billOfLadingRepository;

	@Autowired
	OrderRepository orderRepository;
	
	@Autowired
	UpdateSaleproductRepository updateSaleproductRepository;
	
	@Autowired
	UpdateBillOfLadingRepository updateBillOfLadingRepository;
	
	@Autowired SaleproductRepository saleproductRepository;
	@Autowired CustomerPointsRepository customerPointsRepository;
	
	/**
	 * Same repository type as updateBillOfLadingRepository; this field is the one used for
	 * shipping-unit removal.
	 */
	@Autowired
	UpdateBillOfLadingRepository updateBuildOfLadingtRepository;
	
	public DeleteBillOfLadingService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	public void deleteId(long id) {
		deleteIdCommon(id);
	}

	/**
	 * Each id is checked and scoped separately, so ids the user does not own are skipped silently;
	 * a null element fails when it is unboxed to long.
	 */
	public void deleteIds(List<Long> ids) {
		for (Long id : ids) {
			deleteIdCommon(id);
		}
	}

	public void deleteAll() {
		// Without the delete role, this returns without deleting anything or signalling the
		// refusal.
		if (!RoleConstant.deleteRole(mySessionInfo.getRole()))
			return;

		List<BillOfLading> list = billOfLadingRepository.findByOrder_Operation_User_Username(mySessionInfo.getUsername());
		for (BillOfLading item : list) {
			 

			System.out.println("BillOfLading " + item.getId());
			OrderProduct od = item.getOrder();
			if(od!=null) {
				System.out.println("see order id " + od.getId());
				
				// The cleared order is saved first, and the id of the saved order is what the two
				// removal queries use.
				od.setSaleproducts(null);
				od.setBillOfLading(null);
				
				od = orderRepository.save(od);
				Long id = od.getId();
				System.out.println("delete order id " + id);
				updateBillOfLadingRepository.removeOrder(id);
				updateSaleproductRepository.removeOrder(id);
				
			}
			item.setOrder(null);
			// The bill is saved without its order before it is deleted by id.
			item = billOfLadingRepository.save(item);
			
			updateBuildOfLadingtRepository.removeShippingUnit(item.getId());
			
			System.out.println("delete BillOfLading id " + item.getId());
			billOfLadingRepository.deleteById(item.getId());
			
		}
	}

	public void deleteAllWithData() {
		if (!RoleConstant.deleteRole(mySessionInfo.getRole()))
			return;

		// Removes the user's bills in one repository call, without detaching orders first as
		// deleteAll does.
		billOfLadingRepository.deleteByOrder_Operation_User_Username(mySessionInfo.getUsername());
	}

	private void deleteIdCommon(long id) {
		if (!RoleConstant.deleteRole(mySessionInfo.getRole()))
			return;
		System.out.println("deleteIdCommon " + id);

		// The lookup is scoped to the session user, so an id belonging to another user finds
		// nothing and nothing is deleted.
		Optional<BillOfLading> optional = billOfLadingRepository
				.findByOrder_Operation_User_UsernameAndId(mySessionInfo.getUsername(), id);

		if (optional.isPresent()) {
			BillOfLading item = optional.get();
			System.out.println("see BillOfLading " + item.getId());
			
			OrderProduct od = item.getOrder();
			if(od!=null) {
				System.out.println("see order id " + od.getId());
				
				od.setSaleproducts(null);
				od.setBillOfLading(null);
				
				od = orderRepository.save(od);
				Long orderId = od.getId();
				
				System.out.println("delete order id " + orderId);
				updateBillOfLadingRepository.removeOrder(orderId);
				updateSaleproductRepository.removeOrder(orderId);
				// The order is deleted only after its references from bills, sale products and
				// customer points are removed.
				if (od.getCustomerPoints() != null) customerPointsRepository.delete(od.getCustomerPoints());
				orderRepository.deleteById(orderId);
			}
			
			item.setOrder(null);
			item = billOfLadingRepository.save(item);
			
			// id here equals item.getId(), since the bill was found by it.
			updateBuildOfLadingtRepository.removeShippingUnit(id);
			
			billOfLadingRepository.deleteById(id);
		}

	}

}
