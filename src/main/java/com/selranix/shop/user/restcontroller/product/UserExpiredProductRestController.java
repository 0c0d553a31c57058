/*
 * Serves two product endpoints under /hang-hoa. One asks ProductService to record that a product's
 * expiry was viewed and maps the boolean result to a shared ok or error response. The other reads
 * the product's stored properties JSON and returns it as a string-to-string map.
 */
package com.selranix.shop.user.restcontroller.product;

import com.google.gson.reflect.TypeToken;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.user.service.product.ProductService;

import constant.ResponseData;
import constant.ResponseMessage;
import constant.Tool;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/hang-hoa")
public class UserExpiredProductRestController {

    @Autowired
    ProductService productService;

    @GetMapping("/da-xem-het-han")
    protected ResponseMessage viewed(@RequestParam long id) {
        // viewExpired returns a boolean, so the client only learns success or failure.
        if (productService.viewExpired(id)) {
            return ResponseData.ok;
        } else {
            return ResponseData.error;

        }
    }

    @GetMapping("/mo-ta-them")
    protected Map<String, String> moreDescription(@RequestParam long id) {
        try {
            // get() on the service's Optional throws when no product has this id, and the catch
            // below handles that.
            String json = productService.findById(id).get().getProperties();
            
            return Tool.gson.fromJson(json, new TypeToken<Map<String, String>>(){}.getType());
        } catch (Exception e) {
            // A missing product or properties text that Gson cannot parse as a flat string map
            // ends here and returns an empty map.
            return new HashMap<String, String>();
        }
        
    }

}
