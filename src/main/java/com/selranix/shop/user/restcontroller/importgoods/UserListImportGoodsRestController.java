/*
 * Returns a page of import-goods records at /rest/nhap-hang, taking offset and limit from the
 * query with defaults of 0 and 100. The records fetched by ImportGoodsServicePagination are passed
 * through ImportGoodsTool.getOutput, and that same list is returned.
 */
package com.selranix.shop.user.restcontroller.importgoods;

import com.selranix.shop.domain.app.convert.ImportGoodsTool;
import com.selranix.shop.domain.store.transaction.supplier.ImportGoods;
import com.selranix.shop.user.service.importgoods.ImportGoodsServicePagination;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/rest/nhap-hang")
public class UserListImportGoodsRestController {
    @Autowired
    ImportGoodsServicePagination importGoodsServicePagination;

    @GetMapping("")
    public List<ImportGoods> listdata(@RequestParam( required = false) Integer limit,
                                      @RequestParam(required = false) Integer offset){
        if(offset==null)
            offset=0;
        if(limit==null)
            limit=100;
        List<ImportGoods> list =importGoodsServicePagination.findAll(offset,limit);
        // The call's return value, if any, is not kept; the response is the list object itself.
        ImportGoodsTool.getOutput(list);
        return list;
    }

}
