/*
 * A GET endpoint that returns the sold sale-product records fetched by the service's
 * findSoldproduct call, which Spring serializes as the response body.
 */
package com.selranix.shop.user.controller.saleproduct;

import com.selranix.shop.domain.store.transaction.customers.Saleproduct;
import com.selranix.shop.user.service.saleproduct.SaleProductService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/hang-hoa")
public class UserSaleproductRestController {
	@Autowired
	SaleProductService saleProductService;

	/**
	 * Both query parameters are optional, so the endpoint answers with or without them.
	 */
	@GetMapping("/da-ban")
	protected List<Saleproduct> findSaledproduct(@RequestParam(required = false) String month,
			@RequestParam(required = false) String year) {

		return saleProductService.findSoldproduct();

	}
}
