/*
 * Toggles a product's quick-order flag. A GET with a product id loads the product, flips the flag,
 * saves it through the service's update and returns true; an unknown id returns false and changes
 * nothing.
 */
package com.selranix.shop.user.controller.quickorder;

import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.user.service.product.ProductService;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/tao-nhanh-don-hang")
public class AddPublicProductRestController {

	@Autowired
	ProductService productService;

	@GetMapping("/them")
	public boolean addProduct(@RequestParam Long id) {
		Optional<Product> op = productService.findById(id);
		if (op.isPresent()) {
			Product p = op.get();
			// Calling twice with the same id restores the flag's original value.
			if (p.isQuickorder()) {
				p.setQuickorder(false);
			} else {
				p.setQuickorder(true);
			}
			productService.update(p);
			return true;
		}
		return false;
	}
}
