/*
 * Serves three money-report lists under /bao-cao, one for each report kind. The kind is chosen by
 * a fixed Vietnamese label passed to MoneyReportService.findAll. Each endpoint picks one of four
 * findAll overloads, depending on whether operation_id and year are present. For example,
 * year=2023 with no operation_id calls findAll(label, "2023").
 */
package com.selranix.shop.user.controller.moneyreport;

import com.selranix.shop.admin.service.moneyreport.MoneyReportService;
import com.selranix.shop.component.DatatimeTool;
import com.selranix.shop.domain.store.report.MoneyReport;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/bao-cao")
public class UserMoneyReport {
	@Autowired
	MoneyReportService moneyReportService;
	@Autowired DatatimeTool datatimeTool;
	@GetMapping("/nhap-hang")
	public List<MoneyReport> nhaphang(@RequestParam(required = false) Long operation_id,@RequestParam(required = false) String month,@RequestParam(required = false) String year) {
		System.out.println("operation_id "+operation_id);
		// With no year, the service is asked for the report without any year filter. A given year
		// is passed on as the raw string.
		if(year == null) {
		if(operation_id != null) {
		// longValue unboxes the id to match the overload that takes a primitive long. It runs only
		// after the null check, so it cannot throw.
		return moneyReportService.findAll("Nhập hàng",operation_id.longValue());
		}else {
		return moneyReportService.findAll("Nhập hàng");
		}
		}else {
			if(operation_id != null) {
			return moneyReportService.findAll("Nhập hàng",operation_id.longValue(), year);
			}else {
			return moneyReportService.findAll("Nhập hàng",year);
			}			
		}
	}
	@GetMapping("/ban-hang")
	public List<MoneyReport> banhang(@RequestParam(required = false) Long operation_id,@RequestParam(required = false) String month,@RequestParam(required = false) String year) {		
		// Same four-way choice as nhaphang, using the sales label.
		if(year == null) {
			if(operation_id != null) {
				return moneyReportService.findAll("Bán hàng",operation_id.longValue());
			}else {
				return moneyReportService.findAll("Bán hàng");
			}
			}else {
				if(operation_id != null) {
				return moneyReportService.findAll("Bán hàng",operation_id.longValue(), year);
				}else {
				return moneyReportService.findAll("Bán hàng",year);
				}			
			}
	}
	@GetMapping("/lai-tu-ban-hang")
	public List<MoneyReport> update(@RequestParam(required = false) Long operation_id,@RequestParam(required = false) String month,@RequestParam(required = false) String year) {		
		// This GET only reads. It repeats the four-way choice with the profit-from-sales label.
		if(year == null) {
			if(operation_id != null) {
				return moneyReportService.findAll("Lãi từ bán hàng",operation_id.longValue());
			}else {
				return moneyReportService.findAll("Lãi từ bán hàng");
			}
			}else {
				if(operation_id != null) {
				return moneyReportService.findAll("Lãi từ bán hàng",operation_id.longValue(), year);
				}else {
				return moneyReportService.findAll("Lãi từ bán hàng",year);
				}			
			}
	}
	

	
}
