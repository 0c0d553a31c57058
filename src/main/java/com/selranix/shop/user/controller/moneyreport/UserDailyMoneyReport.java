/*
 * Serves month-based purchase and sale listings under /bao-cao-ngay, optionally limited to one
 * operation. Both endpoints turn month and year into one period string through
 * JavaTool.getMonthYear and pass it to a service. They use the per-operation query when
 * operation_id is present and the all-operations query otherwise. Purchase rows are returned as
 * stored. Sale rows are copied into SaleProductjax objects that hold only prices, quantity, dates,
 * fee, the free-shipping flag and the money unit.
 */
package com.selranix.shop.user.controller.moneyreport;

import com.selranix.shop.domain.store.transaction.customers.Saleproduct;
import com.selranix.shop.domain.store.transaction.supplier.Buyproduct;
import com.selranix.shop.user.service.buyproduct.BuyProductService;
import com.selranix.shop.user.service.saleproduct.SaleProductService;

import datetime.JavaTool;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import validate.SaleProductjax;

@RestController
@RequestMapping("/bao-cao-ngay")
public class UserDailyMoneyReport {
	@Autowired
	BuyProductService buyProductService;
	@Autowired
	SaleProductService saleProductService;
	
	@GetMapping("/nhap-hang")
	public List<Buyproduct> nhaphang(@RequestParam(required = false) Long operation_id,@RequestParam(required = false) String month,@RequestParam(required = false) String year) {
		// Both month and year are optional, so the period string depends on how
		// JavaTool.getMonthYear treats null values.
		String end =JavaTool.getMonthYear(month, year);		
		System.out.println("operation_id "+operation_id+" / "+end);
		if(operation_id != null) {
			return buyProductService.findOperationMonth(end,operation_id);
			}else {
				return buyProductService.findMonth(end);
			}
	}
	@GetMapping("/ban-hang")
	public List<SaleProductjax> banhang(@RequestParam(required = false) Long operation_id,@RequestParam(required = false) String month,@RequestParam(required = false) String year) {
		String end =JavaTool.getMonthYear(month, year);	
		List<Saleproduct> data = null;
		 List<SaleProductjax> data2 = new ArrayList<>();
		// Same choice as in nhaphang: a given operation_id narrows the month query to that
		// operation.
		if(operation_id != null) {
			
			 data =	saleProductService.findOperationMonth(end,operation_id);
			
		}else {
			data =	saleProductService.findMonth(end);
		}
		System.out.println("data size "+data.size());
		for (Saleproduct item : data) {
			try{
			    SaleProductjax i  = new SaleProductjax();
			    i.setFinishdate(item.getFinishdate());
			    i.setFreeShip(item.isFreeShip());
			    // The purchase price comes from the linked product, not from the sale row, so a
			    // sale with no product throws here.
			    i.setPurchase_price(item.getProduct().getPurchase_price());
			    i.setQualtity(item.getQualtity());
			    i.setSold_price(item.getSole_price());
			    i.setShipping_price(item.getShipping_price());
			    i.setStartdate(item.getStartdate());
			    i.setFee(item.getFee());
			    // A sale whose product has no money object is still reported, with its money unit
			    // left unset.
			    if(item.getProduct().getMoney() != null)
			    	i.setMoneyUnit(item.getProduct().getMoney().getDisplayName());
			    data2.add(i);
			}catch(Exception e){
				// Any failure while copying a row aborts the whole response instead of skipping
				// that row. The cause is kept on the new exception.
				throw new IllegalStateException("Cannot map sale row to daily report", e);
			}
		}
		return data2;
	}

	
}
