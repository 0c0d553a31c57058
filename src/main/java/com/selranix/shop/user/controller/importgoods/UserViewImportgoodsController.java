/*
 * Renders a quick view of one import-goods batch and its purchase lines for the id given.
 */
package com.selranix.shop.user.controller.importgoods;

import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.domain.store.transaction.supplier.ImportGoods;
import com.selranix.shop.user.service.importgoods.ImportGoodsService;
import com.selranix.shop.user.service.shippingunit.ShippingUnitService;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(value = "/nhap-hang")
public class UserViewImportgoodsController {

	@Autowired
	ImportGoodsService importGoodsService;
	
	@Autowired
	ShippingUnitService shippingUnitService;
	
	@Autowired
	OperationService operationService;
	
	@GetMapping(value = "/xem-nhanh")
	public String xemnhanh(@RequestParam long id, Model model) {
		
		
		Optional<ImportGoods> op = importGoodsService.findById(id);
		
		// An unknown id still renders the quickview template, but without the importGoods and
		// buyproducts attributes.
		if (op.isPresent()) {
			
			
			ImportGoods ip =op.get();
			
			model.addAttribute("importGoods",ip);
			
			// Exposes the batch's purchase lines as a separate attribute for the template.
			model.addAttribute("buyproducts", ip.getBuyproduct());
		}

		return "lte/user/importgoods/quickview";
	}
}
