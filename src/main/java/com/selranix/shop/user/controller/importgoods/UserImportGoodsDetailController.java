/*
 * Shows one import-goods batch by id with its purchase lines, the status options for the batch and
 * for its lines, and the operation and provider lists for editing. An unknown id redirects to the
 * list.
 */
package com.selranix.shop.user.controller.importgoods;

import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.domain.store.transaction.supplier.Buyproduct;
import com.selranix.shop.domain.store.transaction.supplier.ImportGoods;
import com.selranix.shop.user.service.importgoods.ImportGoodsService;
import com.selranix.shop.user.service.provider.ProviderService;

import constant.BuyproductConstant;
import constant.ImportGoodsConstant;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(value = "/nhap-hang")
public class UserImportGoodsDetailController {

@Autowired
ImportGoodsService importGoodsService;

@Autowired
OperationService operationService;

@Autowired
ProviderService providerService;

	
	@GetMapping(value = "/chi-tiet")
	public String addForm(
			@RequestParam long id,
			Model model) {
		

		// Lookup is by primary key. An empty Optional takes the redirect branch below.
		Optional<ImportGoods> optional = importGoodsService.findById(id);
		
		
		if (optional.isPresent()) {
			// The two status lists feed separate selects: status0 for the batch and status1 for
			// each Buyproduct line.
			model.addAttribute("status0",ImportGoodsConstant.status);
			model.addAttribute("status1",BuyproductConstant.status);
			// This loop only prints each line's dates to the console and does not change the
			// model.
			for (Buyproduct b : optional.get().getBuyproduct()) {
				System.out.println(b.getStartdate()+"/"+b.getFinishdate());
			}
			ImportGoods imp =optional.get();
			System.out.println(imp.getCreatedate());
			
			// The template reads the purchase lines through this entity's buyproduct collection,
			// since no separate list attribute is set.
			model.addAttribute("importgoods",imp);
			model.addAttribute("title", "Chi tiết nhập hàng");

			model.addAttribute("operations", operationService.findAll());
			model.addAttribute("providers", providerService.findAll());
			
			return "lte/user/importgoods/item";
		} else {
			return "redirect:/nhap-hang";
		}
		

	}

	

	
}
