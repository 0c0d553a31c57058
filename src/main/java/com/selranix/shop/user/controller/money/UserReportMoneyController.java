/*
 * Renders the revenue report page for a chosen month and year, defaulting both to the current ones
 * from DatatimeTool. It places the bill types, the selected period and the earliest year found
 * across money reports and bills on the model. It also adds the current year, so the view can show
 * the span of years that have data.
 */
package com.selranix.shop.user.controller.money;

import com.selranix.shop.admin.service.bill.BillService;
import com.selranix.shop.admin.service.moneyreport.MoneyReportService;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.component.DatatimeTool;
import com.selranix.shop.user.service.product.ProductService;

import constant.BillConstant;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/tien-bac")
public class UserReportMoneyController {

	@Autowired private BillService billService ; 
	@Autowired private MoneyReportService moneyReportService;
	@Autowired private OperationService operationService ; 
	@Autowired private ProductService productService;
	
	@Autowired private DatatimeTool datattimeTool;
	
	@GetMapping( "/bao-cao")
    private String list ( @RequestParam(required=false) String sort,
                          @RequestParam(required=false) Integer offset,
                          @RequestParam(required=false) Integer limit ,
                          @RequestParam(required=false) String month ,
                          @RequestParam(required=false) String year ,
                          Model model) {

		model.addAttribute("title","Báo cáo doanh thu");
		model.addAttribute("types",BillConstant.types);
		
		// The defaults come from DatatimeTool as strings. Month and year are never parsed here,
		// only passed on to the view.
		if(month==null)month= datattimeTool.getMonth();
	    if(year==null)year= datattimeTool.getYear();

		model.addAttribute("month",month);
		model.addAttribute("year",year);
		
		// The money report service returns its earliest year as a String, while BillService
		// returns an int and is given the current year.
		String  minyear = moneyReportService.minyear();
		int bminyear = billService.minyear(Integer.valueOf(datattimeTool.getYear()));
		int rminyear =  bminyear;
		// A null or non-numeric report year makes Integer.valueOf throw. rminyear then keeps its
		// starting value, the bill year.
		try {
			 rminyear = Integer.valueOf(minyear);
		}catch(Exception exc) {
			
		}
		
		// Publishes the smaller year. A report year one below the bill year wins, while an equal
		// or later report year leaves the bill year.
		if(rminyear>=bminyear) {
			model.addAttribute("minyear",bminyear);
		}else {
			model.addAttribute("minyear",rminyear);
		}
		model.addAttribute("thisyear",Integer.valueOf(datattimeTool.getYear()));
        return "lte/user/Money/report";
    }
}
