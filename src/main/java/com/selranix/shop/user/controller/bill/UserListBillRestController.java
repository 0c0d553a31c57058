/*
 * Read-only JSON endpoints that list payment slips (bills) from BillService. The request
 * parameters pick which service overload runs: one endpoint filters by operation and/or year, the
 * other by month and year, with today's month and year as defaults.
 */
package com.selranix.shop.user.controller.bill;

import com.selranix.shop.admin.service.bill.BillService;
import com.selranix.shop.component.DatatimeTool;
import com.selranix.shop.domain.app.bill.Bill;

import datetime.JavaTool;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/phieu-chi")
public class UserListBillRestController {

    @Autowired
    BillService billService;
    @Autowired
    DatatimeTool datatimeTool;

    @GetMapping("/tat-ca")
    protected List<Bill> listBill(@RequestParam(required = false) Long operation_id,
            @RequestParam(required = false) String year) {
        // An operation without a year uses the operation-only query. When neither parameter is
        // sent, the last branch passes a null year.
        if (year == null && operation_id != null) {
            return billService.payedmoney(operation_id);
        }
        if (operation_id != null)
            return billService.payedmoney(operation_id, year);
        else
            return billService.payedmoney(year);
    }

    /**
     * Same path and name as the method above but a different URL and parameters, so Spring maps
     * them separately.
     */
    @GetMapping("/trong-thang")
    protected List<Bill> listBill(
            @RequestParam(required = false) Long operation_id,
            @RequestParam(required = false) String month,
            @RequestParam(required = false) String year) {
        // The indices assume a day/month/year string from toDay(): element 1 fills a missing month
        // and element 2 a missing year.
        String today[] = JavaTool.toDay().split("/");
        if (month == null)
            month = today[1];
        if (year == null)
            year = today[2];
        if (operation_id != null)
            return billService.payedmoneyMonthYear(operation_id, month, year);
        else
            return billService.payedmoneyMonthYear(month, year);

    }
}
