/*
 * Product and sale lookups under /tien-bac. One endpoint returns imported products for an offset
 * and limit. Another maps each given product id to that product's sales with status "Kết thúc". A
 * third returns a page of sold products. The first two share the name cal and differ only in their
 * parameters and paths.
 */
package com.selranix.shop.user.restcontroller.money;

import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.transaction.customers.Saleproduct;
import com.selranix.shop.user.service.product.ProductJPAService;
import com.selranix.shop.user.service.product.ProductServiceSearchPagination;
import com.selranix.shop.user.service.saleproduct.SaleProductService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/tien-bac")
public class ListSaledProductRestController {
    @Autowired
    ProductServiceSearchPagination productServiceSearchPagination;

    @Autowired
    ProductJPAService productJPAService;
    @Autowired
    SaleProductService saleProductService;
    @GetMapping("/rest/hang-hoa")
    protected List<Product> cal(@RequestParam(required = false) Integer offset, @RequestParam(required = false) Integer limit){

        // offset and limit are passed on as received, so either may be null here; the
        // sold-products endpoint below defaults them instead.
        List<Product>  list  =productServiceSearchPagination.findImportedProduct(offset,limit);
        Map<Long,Set<Saleproduct>> map = new HashMap<>();
        for (Product item :
                list) {
            map.put(item.getId(),saleProductService.findByProduct_IdAndStatus(item.getId(),"Kết thúc"));
        }
        return list;
    }

    @GetMapping("/rest/nhap-hang")
    protected Map<Long,Set<Saleproduct>>  cal(@RequestParam List<Long> ids){

        Map<Long,Set<Saleproduct>> map = new HashMap<>();
        for (Long id :
                ids) {
            // Ids repeated in the request collapse to one key, since each put replaces the set
            // stored before.
            map.put(id,saleProductService.findByProduct_IdAndStatus(id,"Kết thúc"));
        }
        return  map;
    }
    @GetMapping("/hang-da-ban")
    public Page<Product> findSoldProduct(@RequestParam(required = false) Integer limit,
                                         @RequestParam(required = false) Integer offset){
        // A missing offset or limit defaults to 0 or 100 before the page is fetched.
        if(offset==null)
            offset=0;
        if(limit==null)
            limit=100;
        System.out.println("/hang-da-ban "+offset+"/"+limit);
        return productJPAService.soldProduct(offset,limit);

    }


}
