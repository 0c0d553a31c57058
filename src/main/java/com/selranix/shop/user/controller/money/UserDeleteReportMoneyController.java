/*
 * Deletes money reports and then redirects to the report page. With an id, deletion runs only when
 * OperationService finds an Operation with that id, so unknown ids are ignored without notice.
 * Without an id, every report is deleted.
 */
package com.selranix.shop.user.controller.money;

import com.selranix.shop.admin.service.moneyreport.DeleteMoneyReportService;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.domain.store.money.operation.Operation;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/tien-bac")
public class UserDeleteReportMoneyController {

	@Autowired
	private OperationService operationService ;
	
	@Autowired
	private DeleteMoneyReportService deleteMoneyReportService;
	
	@GetMapping( "/xoa-bao-cao")
	public String deleteReport(@RequestParam(required=false) Long id) {
		if(id!=null) {
			// The id is checked as an Operation id, and that same id is what deleteId receives.
			Optional<Operation> optional =operationService.findById(id);
			if(optional.isPresent()) {
				deleteMoneyReportService.deleteId(id);
			}
			
		}else {
			// Reached only when the id parameter is absent, so a plain request to this path clears
			// everything.
			deleteMoneyReportService.deleteAll();
		}
		return "redirect:/tien-bac/bao-cao";
	}
}
