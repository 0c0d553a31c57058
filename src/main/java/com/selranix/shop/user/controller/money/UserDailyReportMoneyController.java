/*
 * Renders the daily money report page for a month and year, defaulting both to the current ones
 * from DatatimeTool. Alongside month names and bill types, it publishes minyear and thisyear.
 * minyear is the earlier of the oldest money-report year and the year BillService reports. The
 * view receives both values for the page.
 */
package com.selranix.shop.user.controller.money;

import com.selranix.shop.admin.service.bill.BillService;
import com.selranix.shop.admin.service.moneyreport.MoneyReportService;
import com.selranix.shop.component.DatatimeTool;

import constant.BillConstant;
import constant.Month;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/tien-bac")
public class UserDailyReportMoneyController {

	@Autowired private DatatimeTool datattimeTool;
	
	@Autowired private  BillService billService;
	
	@Autowired private MoneyReportService moneyReportService;
	
	@GetMapping( "/bao-cao-ngay")
    private String list ( @RequestParam(required=false) String sort,
                          @RequestParam(required=false) String month ,
                          @RequestParam(required=false) String year ,
                          Model model) {

       // The defaults apply only when a parameter is absent; given values stay strings and are
       // placed on the model without parsing.
       if(month==null)month= datattimeTool.getMonth();
       if(year==null)year= datattimeTool.getYear();
       
	model.addAttribute("montharr", Month.arr);
	model.addAttribute("month",month);
	model.addAttribute("year",year);
	model.addAttribute("title","Báo cáo tiền bạc theo ngày");
	model.addAttribute("types",BillConstant.types);
	
	String  minyear = moneyReportService.minyear();
	int bminyear = billService.minyear(Integer.valueOf(datattimeTool.getYear()));
	int rminyear =  bminyear;
	// rminyear starts as the bill year. A null or non-numeric report year makes Integer.valueOf
	// throw, and the catch keeps that fallback.
	try {
		 rminyear = Integer.valueOf(minyear);
	}catch(Exception exc) {
		
	}
	
	// Keeps the smaller year. A report year below the bill year wins, while a larger or equal one
	// yields the bill year.
	if(rminyear>=bminyear) {
		model.addAttribute("minyear",bminyear);
	}else {
		model.addAttribute("minyear",rminyear);
	}
	model.addAttribute("thisyear",Integer.valueOf(datattimeTool.getYear()));
	return "lte/user/Money/dailyreport";
    }
}
