/*
 * Builds the quick-order page. It fetches a slice of products through the quick-order query and
 * copies it into an array. It then works out a grid of three columns: the number of full rows and
 * how many products are left over. It also adds the data the order form needs: shipping units,
 * order status constants, operations, an optional preset customer and a list of customer areas.
 * The view receives the product array together with the grid numbers.
 */
package com.selranix.shop.user.controller.quickorder;

import com.selranix.shop.admin.service.customerarea.CustomerAreaServicePagination;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.store.transaction.customers.CustomerArea;
import com.selranix.shop.user.service.customer.CustomerService;
import com.selranix.shop.user.service.product.ProductServicePagination;
import com.selranix.shop.user.service.shippingunit.ShippingUnitService;

import constant.OrderConstant;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

import validate.OrderForm;

/*
 * Quick order page: public products laid out in rows of 3 columns
 */

@Controller
public class AdminListPublicProductController {

	@Autowired
	ShippingUnitService shippingUnitService;

	@Autowired
	OperationService operationService;

	@Autowired
	CustomerService customerService;
	
	@Autowired
	CustomerAreaServicePagination customerAreaServicePagination;

	@Autowired
	private ProductServicePagination productservicePagination;

	/**
	 * OrderForm is bound from the query parameters. As a non-simple argument, Spring also adds it
	 * to the model for the view.
	 */
	@GetMapping(value = "/tao-nhanh-don-hang")
	public String listPublicProduct(OrderForm orderForm, Model model, @RequestParam(required = false) Integer limit,
			@RequestParam(required = false) Integer offset, @RequestParam(required = false) String sort) {
		// Missing paging parameters default to the first 99 products, sorted by "id".
		if (limit == null) {
			limit = 99;
		}

		if (offset == null) {
			offset = 0;
		}

		if (sort == null) {
			sort = "id";
		}

		List<Product> list = productservicePagination.quickOrder(sort, offset, limit);

		int size = list.size();
		int segment = 3;
		// For example, 10 products give row = 3 full rows of 3, with du = 1 product left over for
		// a partial last row.
		int du = size % segment;
		int row = size / segment;

		Product[] arr = new Product[size];
		for (int i = 0; i < size; i++) {
			arr[i] = list.get(i);
		}

		model.addAttribute("shippingUnits", shippingUnitService.findAll());
		model.addAttribute("status", OrderConstant.status);
		model.addAttribute("operations", operationService.findAll());

		// The customer whose name equals this literal is preselected on the form when one exists.
		// Otherwise customerId stays as bound from the request.
		Customer c = customerService.findByName("Không xác định");
		if (c != null) {
			orderForm.setCustomerId(c.getId());
			model.addAttribute("fullname", c.getFullname());
		}
		
		List<CustomerArea> l = customerAreaServicePagination.findEmpty();
		// A null result is replaced with an empty list, so "folders" is always a list in the view.
		if(l == null) {
			l = new ArrayList<>();
		}
		model.addAttribute("folders", l);

		model.addAttribute("items", arr);

		model.addAttribute("segment", segment);
		model.addAttribute("du", du);
		model.addAttribute("row", row);
		model.addAttribute("size", size);

		return "lte/user/quickorder/listpublicproduct";
	}

}
