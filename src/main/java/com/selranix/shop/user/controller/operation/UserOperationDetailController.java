/*
 * Shows the detail page of one operation. It loads the operation by id, adds the counts of its
 * import goods, orders and bills from their services, and adds the customer areas that belong to
 * it. An unknown id redirects to the list page.
 */
package com.selranix.shop.user.controller.operation;

import com.selranix.shop.admin.service.bill.BillService;
import com.selranix.shop.admin.service.customerarea.CustomerAreaService;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.user.service.importgoods.ImportGoodsService;
import com.selranix.shop.user.service.order.OrderService;

import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/co-so-kinh-doanh")
public class UserOperationDetailController {
	@Autowired
	ImportGoodsService importGoodsService;
	@Autowired
	CustomerAreaService customerAreaService;
	@Autowired 
	BillService billService;
	@Autowired 
	OrderService orderService;
	@Autowired
	private OperationService operationService;
	@GetMapping("/chi-tiet")
	private String list(
			 @RequestParam long id,
			 Model model) {
		Optional<Operation> optional = operationService.findById(id);
		if(optional.isPresent()) {
			model.addAttribute("id", id);
			model.addAttribute("operation",optional.get());
			model.addAttribute("countImportgoods", importGoodsService.countOfOperation(id));
			model.addAttribute("countOrder", orderService.countOfOperation(id));
			model.addAttribute("countBill", billService.countOfOperation(id));
			// All customer areas are fetched and then filtered in memory by their operation's id.
			// Each area must have an operation, because getOperation().getId() is read for every
			// one.
			model.addAttribute("customerareas", customerAreaService.findAll().stream().filter(a -> a.getOperation().getId() == id).collect(Collectors.toList()));
			return "lte/user/operation/item";
		}
		return "redirect:/co-so-kinh-doanh";
	}
}
