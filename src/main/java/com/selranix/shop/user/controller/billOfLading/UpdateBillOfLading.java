/*
 * Updates one bill of lading from a JSON form. It looks the record up by the form's id, overwrites
 * a fixed set of fields with the form's values, saves it, and answers with a short status message.
 */
package com.selranix.shop.user.controller.billOfLading;

import com.selranix.shop.domain.store.transport.BillOfLading;
import com.selranix.shop.user.service.billoflading.BillOfLadingService;

import constant.ResponseMessage;
import constant.Tool;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import validate.UpdateBillOfLadingForm;

@RestController
@RequestMapping("/van-don")
public class UpdateBillOfLading {

    @Autowired
    private BillOfLadingService billOfLadingService;

    @PostMapping("/cap-nhat")
    public ResponseMessage save(@RequestBody UpdateBillOfLadingForm updateBillOfLadingForm) {

        // Prints the incoming form as JSON to standard output each time the endpoint is called.
        System.out.println(Tool.gson.toJson(updateBillOfLadingForm));
        Optional<BillOfLading> optional = billOfLadingService.findById(updateBillOfLadingForm.getId());
        // Only the six fields set below change; every other field keeps its stored value. Null
        // values in the form are copied as they are.
        if (optional.isPresent()) {

            BillOfLading b = optional.get();
            b.setOutCode(updateBillOfLadingForm.getOutCode());
            b.setNote(updateBillOfLadingForm.getNote());
            b.setStatus(updateBillOfLadingForm.getStatus());
            b.setStartdate(updateBillOfLadingForm.getStartDate());
            b.setFinishdate(updateBillOfLadingForm.getFinishDate());
            b.setCochecked(updateBillOfLadingForm.isCochecked());

            billOfLadingService.save(b);

            return new ResponseMessage("ok");
        }

        // An unknown id gives the message "no data" in a normal response, not an HTTP error
        // status.
        return new ResponseMessage("no data");
    }

}
