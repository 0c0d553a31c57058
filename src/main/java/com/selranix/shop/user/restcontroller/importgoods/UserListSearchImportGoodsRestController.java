/*
 * Searches import-goods records by status at /rest/nhap-hang/tim-kiem, with offset and limit
 * defaulting to 0 and 100. The trimmed keyword is first treated as a message key and resolved for
 * the request's locale. If that fails, the raw keyword is searched instead, and a blank keyword
 * yields an empty list.
 */
package com.selranix.shop.user.restcontroller.importgoods;

import com.selranix.shop.domain.store.transaction.supplier.ImportGoods;
import com.selranix.shop.user.service.importgoods.ImportGoodsServicePagination;
import com.selranix.shop.user.service.importgoods.ImportGoodsServiceSearchPagination;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/rest/nhap-hang")
public class UserListSearchImportGoodsRestController {
    @Autowired
    ImportGoodsServiceSearchPagination importGoodsServiceSearchPagination;

    @Autowired
    MessageSource messageSource;

    @Autowired
    ImportGoodsServicePagination importGoodsServicePagination;

    @GetMapping("/tim-kiem")
    public List<ImportGoods> listdata( @RequestParam String keyword, @RequestParam( required = false) Integer limit,
                                       @RequestParam(required = false) Integer offset , Locale locale){
        if(offset==null)
            offset=0;
        if(limit==null)
            limit=100;
        // keyword is a required parameter, so it reaches here non-null; trimming turns an
        // all-space keyword into "", which falls to the empty-list branch if the lookup fails.
        keyword =keyword.trim();
        try {
            return importGoodsServiceSearchPagination.findStatusLike(messageSource.getMessage(keyword,null,locale),offset,limit);
        }catch (Exception e){
            // keyword is not a message key: search with the raw text
            if(keyword!=null && ! keyword.equals(""))
                return   importGoodsServiceSearchPagination.findStatusLike(keyword,offset,limit);
            // For example, "   " trims to "" and, with no message found for it, returns no
            // records.
            return new ArrayList<>();
        }


    }

}
