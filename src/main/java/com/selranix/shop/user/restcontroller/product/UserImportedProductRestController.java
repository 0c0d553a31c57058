/*
 * Lists imported products under /hang-hoa/da-nhap-hang by delegating to ProductService and letting
 * Spring serialize the Product entities.
 */
package com.selranix.shop.user.restcontroller.product;

import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.user.service.product.ProductService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/hang-hoa")
public class UserImportedProductRestController {

    @Autowired
    ProductService productService;

    @GetMapping("/da-nhap-hang")
    protected List<Product> findImportedProduct() {
        // Nothing is filtered or paged here, so whatever the service returns is sent as-is.
        return productService.importedProduct();
    }


}
