/*
 * Serves two HTML fragments for a single product, each loaded by id: an import-goods form and an
 * order-line form. Each handler looks up the product and returns an error fragment when the id
 * matches nothing. The order form also computes stock on hand, the two display prices and the
 * current time of day.
 */
package com.selranix.shop.user.controller.product.add;

import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.user.service.product.ProductService;
import com.selranix.shop.user.service.provider.ProviderService;

import constant.BuyproductConstant;
import constant.ModeOfPayment;
import constant.WarrantyTime;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/hang-hoa")
public class UserAddOneProductFormController {

	@Autowired
	ProductService productService;
	@Autowired
	ProviderService providerService;

	/**
	 * Fills the import form with the product, the purchase statuses and all providers.
	 */
	@GetMapping("/them-san-pham")
	public String loadForm(@RequestParam Long id 
			
			, Model model) {

		Optional<Product> optional = productService.findById(id);

		if (optional.isPresent()) {

			model.addAttribute("product", optional.get());
			model.addAttribute("status", BuyproductConstant.status);
			model.addAttribute("providers", providerService.findAll());
			return "/lte/fragments/form/importgoods/oneProductForm";
		}

		return "lte/error/ajaxerror";
	}

	@GetMapping("/them-vao-don-hang")
	public String loadFormOrder(@RequestParam Long id
	, Model model) {

		Optional<Product> optional = productService.findById(id);

		System.out.println("tìm sản phẩm id= "+id);
		
		if (optional.isPresent()) {
			
			
			
			Product p = optional.get();
			
			// Stock on hand is units bought minus those sold, faulty, returned and lost; for
			// example 10 bought, 3 sold, 1 faulty, 0 returned and 1 lost leaves 5.
			model.addAttribute("have",
					p.getBuy() - p.getSale() - p.getError() - p.getReturnproduct() - p.getLostgoods());
			

			// DecimalFormat uses the default locale's decimal mark, so ",00" is stripped only
			// where that mark is a comma: 1500 becomes "1500,00" and then "1500", while 1500.5
			// stays "1500,50".
			NumberFormat formatter = new DecimalFormat("#0.00");
			String sole_price = formatter.format(p.getSold_price()).toString().replace(",00", "");
			String sole_price2 = formatter.format(p.getSold_price2()).toString().replace(",00", "");
			
			

			
			model.addAttribute("sole_price", sole_price);
			model.addAttribute("sole_price2", sole_price2);
			
			model.addAttribute("product", p);
			model.addAttribute("units", WarrantyTime.arr);
			model.addAttribute("status", BuyproductConstant.status);
			model.addAttribute("modeOfPayent", ModeOfPayment.arr);

			// The time is formatted from the server clock in its default time zone.
			SimpleDateFormat sdfDate = new SimpleDateFormat("HH:mm");
			Date now = new Date();
			String strDate = sdfDate.format(now);
			
			model.addAttribute("currentTime", strDate);
			
			return "/lte/fragments/form/order/oneProductForm";
		}

		return "lte/error/ajaxerror";
	}

}
