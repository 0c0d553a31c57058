/*
 * Rebuilds money-report entries from stored sale and purchase records. start walks each operation
 * returned by OperationService.findAll and calls earn, then buy, for it. earn turns each sale
 * product with the first status into two entries, one for revenue and one for profit, and turns
 * each sale product with the second status into a profit entry holding only the shipping and fee.
 * buy turns each purchase with the first status into a cost entry. Every entry goes through
 * MoneyReportService.addNew with the item's start date as both dates, a first value of zero and
 * the item's report flag.
 */
package com.selranix.shop.admin.service.moneyreport;

import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.transaction.customers.Saleproduct;
import com.selranix.shop.domain.store.transaction.supplier.Buyproduct;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.buyproduct.BuyProductService;
import com.selranix.shop.user.service.common.UserRepositoryService;
import com.selranix.shop.user.service.saleproduct.SaleProductService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ResetMoneyReport extends UserRepositoryService {

	@Autowired
	SaleProductService saleProductService;

	@Autowired
	OperationService operationService;

	@Autowired
	MoneyReportService moneyReportService;

	@Autowired
	BuyProductService buyProductService;

	public ResetMoneyReport(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	public List<Operation> allOperation() {
		return operationService.findAll();
	}

	public void earn(Operation op) {
		List<Saleproduct> all = saleProductService.findStatus(op.getId(), "K\u1ebft th\u00fac");
		for (Saleproduct b : all) {
			Product p = b.getProduct();
			String startDate = b.getStartdate();
			double value = 0;
			// Revenue is sole price times quantity, and under free ship the shipping price and fee
			// come off it. For example, price 100, quantity 3, shipping 20 and fee 5 give 300
			// without free ship and 275 with it.
			double newvalue = b.getSole_price() * b.getQualtity();
			if (b.isFreeShip()) {
				newvalue = newvalue - b.getShipping_price() - b.getFee();
			}
			double valueearn = 0;
			double newvalueearn = 0;
			if (b.isFreeShip()) {
				// Profit is the margin over the product's purchase price times quantity, less
				// shipping and fee under free ship. For example, price 100, purchase 70, quantity
				// 3, shipping 20 and fee 5 give 90 - 25 = 65.
				newvalueearn = (b.getSole_price() - p.getPurchase_price()) * b.getQualtity() - b.getShipping_price() - b.getFee();
			} else {
				newvalueearn = (b.getSole_price() - p.getPurchase_price()) * b.getQualtity();

			}
			// value and valueearn stay 0, so each entry carries only the new amount. The operation
			// is taken from the sale's order, not from op.
			moneyReportService.addNew(startDate, startDate, value, newvalue, "B\u00e1n h\u00e0ng", b.isReport(),
					b.getOrder().getOperation());
			moneyReportService.addNew(startDate, startDate, valueearn, newvalueearn, "L\u00e3i t\u1eeb b\u00e1n h\u00e0ng",
					b.isReport(), b.getOrder().getOperation());
		}
		// returned goods: only the shipping cost and fee borne by the shop count against the earnings
		all = saleProductService.findStatus(op.getId(), "Tr\u1ea3 h\u00e0ng");
		for (Saleproduct b : all) {
			String startDate = b.getStartdate();
			double newvalueearn = 0;
			if (b.isFreeShip()) {
				// Without free ship, newvalueearn stays 0 and a zero entry is still written.
				newvalueearn = -b.getShipping_price() - b.getFee();
			}
			moneyReportService.addNew(startDate, startDate, 0, newvalueearn, "L\u00e3i t\u1eeb b\u00e1n h\u00e0ng",
					b.isReport(), b.getOrder().getOperation());
		}
	}

	public void buy(Operation op) {
		List<Buyproduct> all = buyProductService.findStatus(op.getId(), "K\u1ebft th\u00fac");
		for (Buyproduct b : all) {
			String startDate = b.getStartdate();
			String type = "Nh\u1eadp h\u00e0ng";
			// Cost is quantity times the product's purchase price plus shipping and fee. For
			// example, 10 units at 5 with shipping 8 and fee 2 give 60. The operation is taken
			// from the import goods record.
			double old = b.getQualtity() * b.getProduct().getPurchase_price() + b.getShipping_price() + b.getFee();
			moneyReportService.addNew(startDate, startDate, 0, old, type, b.isReport(), b.getImportgoods().getOperation());
		}
	}

	/**
	 * Each operation gets its sale entries before its purchase entries. The list comes from
	 * OperationService.findAll, so role-based visibility decides which operations are rebuilt.
	 */
	public void start() {
		List<Operation> list = allOperation();
		for (Operation item : list) {
			earn(item);
			buy(item);
		}
	}

}
