/*
 * Shows the form for recording points a customer uses. It computes the customer's current balance
 * from the earned and used totals held by two services. The form posts to
 * CustomerSaveUsePointController, which rebuilds the same model attributes when validation fails.
 */
package com.selranix.shop.user.controller.customer.usepoint;

import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.user.service.customer.CustomerPointsService;
import com.selranix.shop.user.service.customer.CustomerService;
import com.selranix.shop.user.service.customer.usepoints.CustomerUsePointsService;

import constant.Usepoints;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import validate.UsePointsForm;

@Controller
@RequestMapping("/khach-hang")
public class CustomerUsePointController {
	@Autowired
	CustomerService customerService;
	@Autowired
	CustomerPointsService customerPointsService;
	@Autowired
	CustomerUsePointsService customerUsePointsService;
	@Autowired
	CheckKeyService checkKeyService;
	@GetMapping("/dung-diem")
	public String loadForm(@RequestParam long id, UsePointsForm usePointsForm, Model model) {
		// This check-key guard runs before anything else, so a "canhan" type never reaches the
		// form.
		if (checkKeyService.getType().equals("canhan"))
			return "redirect:/khach-hang";
		// The id is added before the lookup, so it is already in the model on both the success
		// path and the redirect path.
		model.addAttribute("id",id);
		Optional<Customer> optional = customerService.findById(id);
		if (optional.isPresent()) {
			Customer item = optional.get();
			double earn = customerPointsService.finish(id);
			Double use = customerUsePointsService.usedPoints(id);
			// Earned points come from finish and used points from usedPoints. Their difference is
			// the balance shown, for example 200 - 50 = 150.
			model.addAttribute("curentPoints", earn - use);
			model.addAttribute("usedpoints", use);
			model.addAttribute("status",Usepoints.status);
			return "lte/user/customer/usepoints/add";
		}

		// If no customer has this id, the request goes to that id's detail page instead of an
		// empty form.
		return "redirect:/khach-hang/chi-tiet?id=" + id;

	}
}
