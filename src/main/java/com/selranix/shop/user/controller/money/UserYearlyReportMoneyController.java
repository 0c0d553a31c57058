/*
 * Builds the yearly report page covering each year from the earliest known year up to the current
 * one. The earliest year is the smaller of the yearly report service's minimum and BillService's.
 * Bills and yearly money reports for that range are then loaded as nested maps keyed by strings.
 * When an operation id is given, the bill, report and sale-product lookups all receive it as an
 * extra argument.
 */
package com.selranix.shop.user.controller.money;

import com.selranix.shop.admin.service.bill.BillService;
import com.selranix.shop.admin.service.moneyreport.YearlyMoneyReportService;
import com.selranix.shop.component.DatatimeTool;
import com.selranix.shop.domain.app.bill.Bill;
import com.selranix.shop.domain.store.report.MoneyReport;
import com.selranix.shop.domain.store.transaction.customers.Saleproduct;
import com.selranix.shop.user.service.saleproduct.SaleProductService;

import constant.BillConstant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/tien-bac")
public class UserYearlyReportMoneyController {

    @Autowired
    private BillService billService ;

    @Autowired
    private SaleProductService saleProductService;

    @Autowired
    private YearlyMoneyReportService yearlyMoneyReportService;

    @Autowired
    private DatatimeTool datattimeTool;

    @GetMapping( "/bao-cao-nam")
    private String list ( @RequestParam(required=false) String sort,
                          @RequestParam(required=false) Integer offset,
                          @RequestParam(required=false) Integer limit ,
                          @RequestParam(required=false) Long operation ,
                          Model model) {


        model.addAttribute("title","Báo cáo năm");
        model.addAttribute("types", BillConstant.types);


        // The yearly report service returns its earliest year as a String. If it is null or not
        // numeric, the catch below keeps the bill year.
        String  minyear = yearlyMoneyReportService.minyear();
        int bminyear = billService.minyear(Integer.valueOf(datattimeTool.getYear()));
        int rminyear =  bminyear;
        try {
            rminyear = Integer.valueOf(minyear);
        }catch(Exception exc) {

        }

        if(rminyear>=bminyear) {
            model.addAttribute("minyear",bminyear);
        }else {
            model.addAttribute("minyear",rminyear);
        }

        int thisyear = Integer.valueOf(datattimeTool.getYear());
        // Reads back the value chosen just above. The cast unboxes the stored Integer, so minyear2
        // always equals the published minyear.
        int minyear2 = (int) model.getAttribute("minyear");
        System.out.println(minyear+" -> "+thisyear);
        Map<String , Map<String, List<Bill>>> list  = null ;
        Map<String , Map<String, List<MoneyReport>>> map  = new HashMap<>() ;
        Map<String,List<Saleproduct>> sales =  null;

        // With an operation id, all three services take the range plus the id. The id is also put
        // on the model here and set again below with the same value.
        if(operation!=null){
            list = billService.findAll(minyear2,thisyear,operation);
            model.addAttribute("opearation",operation);
            map = yearlyMoneyReportService.findAll(minyear2,thisyear,operation);

            sales = saleProductService.findAll(minyear2,thisyear,operation);
        }else {
            // Without an id, only bills and yearly reports are loaded, and sales stays null.
            list = billService.findAll(minyear2,thisyear);
            // Times the yearly report query in milliseconds. It then prints each outer key with
            // the size of its inner map.
            long s0 = System.currentTimeMillis();
            map = yearlyMoneyReportService.findAll(minyear2,thisyear);
            long s1 = System.currentTimeMillis();
            System.out.println("yearly "+(s1-s0));
            for(String key : map.keySet()){
                System.out.println(key+"-"+(map.get(key)  .size()));
            }

        }

        model.addAttribute("thisyear",thisyear);

        model.addAttribute("bills",list);
        model.addAttribute("moneyreports",map);

        // A missing operation reaches the view as 0. This happens only after null has already
        // selected the unfiltered queries.
        if(operation==null)operation = 0l;
        model.addAttribute("opearation",operation);

        return "lte/user/Money/yearlyreport";
    }
}
