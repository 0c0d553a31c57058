/*
 * Provides product searches under /hang-hoa. Keyword searches for importing and selling go through
 * ProductServiceSearchPagination. A code check returns the product id, or -1 on failure.
 */
package com.selranix.shop.user.restcontroller.product;

import com.selranix.shop.user.service.product.ProductServiceSearchPagination;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import output.ProductOutput;

@RestController
@RequestMapping("/hang-hoa")
public class UserSearchProductRestController {

    @Autowired
    ProductServiceSearchPagination productServiceSearchPagination;

    @GetMapping("/nhap-hang")
    public List<ProductOutput> json(@RequestParam String keyword) {
        keyword = keyword.trim();
        // As with the customer search, the fixed 0 and 100 always request the same window of
        // results.
        return productServiceSearchPagination.findAllByString(keyword, 0, 100);
    }

    @GetMapping("/ban-hang")
    public List<ProductOutput> jsonbanhang(@RequestParam String keyword) {
        keyword = keyword.trim();

        // The selling search passes no paging arguments.
        return productServiceSearchPagination.findAllImportedByString(keyword);
    }

    @GetMapping("/tra-ma")
    public long findId(@RequestParam String code) {
        // The code is not trimmed here, unlike the keyword endpoints.
        try {
            return productServiceSearchPagination.checkExistsCode(code);
        } catch (Exception exc) {

            // Any exception from the service becomes -1, so -1 is the only failure signal callers
            // receive.
            return -1;
        }

    }

}
