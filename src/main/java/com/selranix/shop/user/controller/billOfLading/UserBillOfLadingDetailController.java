/*
 * Shows the detail page for one bill of lading, chosen by id. It looks the record up through
 * BillOfLadingService. When the record exists, it fills the model with it plus the option lists
 * the page needs: payment modes, warranty time units, shipping units, order statuses and
 * operations. When no record has that id, it redirects to the list at /van-don instead of
 * rendering.
 */
package com.selranix.shop.user.controller.billOfLading;

import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.domain.store.transport.BillOfLading;
import com.selranix.shop.user.controller.common.UserControllerCommon;
import com.selranix.shop.user.service.billoflading.BillOfLadingService;
import com.selranix.shop.user.service.shippingunit.ShippingUnitService;

import constant.ModeOfPayment;
import constant.OrderConstant;
import constant.WarrantyTime;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/van-don")
public class UserBillOfLadingDetailController extends UserControllerCommon{
    @Autowired
    private BillOfLadingService billOfLadingService;
    @Autowired
    private OperationService operationService;
    @Autowired
    ShippingUnitService shippingUnitService;

    /**
     * The id is a required primitive long, so a missing or non-numeric value fails binding before
     * this method runs.
     */
    @GetMapping("/chi-tiet")
    private String list(@RequestParam long id, 
                                Model model) {
       Optional<BillOfLading> b =  billOfLadingService.findById(id);
       // The reference lists are loaded only when the record exists, so a missing id costs no
       // extra service calls.
       if(b.isPresent()){
            model.addAttribute("modeOfPayment",ModeOfPayment.arr);
            // The warranty time values go under the key "units", which is the name the template
            // must read.
            model.addAttribute("units", WarrantyTime.arr);
            model.addAttribute("shippingUnits", shippingUnitService.findAll());
            model.addAttribute("status", OrderConstant.status);
            model.addAttribute("item", b.get());
            model.addAttribute("operations", operationService.findAll());
            model.addAttribute("title", "Vận đơn");
            return "lte/user/billoflading/item";
       }

       // The "redirect:" prefix makes Spring send the browser to the list page instead of
       // resolving a view.
       return "redirect:/van-don";
    }
}
