/*
 * Applies a submitted edit to an existing point-usage record. Invalid input re-renders the edit
 * view. Otherwise the customer is looked up, then the record is found by the id carried in the
 * form, its fields are overwritten, and update persists it. The customer id comes from the
 * customer request parameter, while the record id comes from the form.
 */
package com.selranix.shop.user.controller.customer.usepoint;

import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.store.transaction.customers.UsePoints;
import com.selranix.shop.user.service.customer.CustomerService;
import com.selranix.shop.user.service.customer.usepoints.CustomerUsePointsService;

import constant.Tool;
import constant.Usepoints;

import java.util.Optional;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import validate.UsePointsForm;

@Controller
@RequestMapping("/khach-hang/dung-diem")
public class UpdateUsePointController {
	@Autowired
	CustomerService customerService;
	@Autowired
	CustomerUsePointsService customerUsePointsService;
	@Autowired
	CheckKeyService checkKeyService;

	@PostMapping("/sua")
	public String loadForm(@RequestParam long customer, @Valid UsePointsForm usePointsForm, BindingResult bindingResult,
			Model model) {
		if (checkKeyService.getType().equals("canhan"))
			return "redirect:/khach-hang";
		// The id is added before validation, so the re-rendered edit view still has the customer
		// id when there are errors.
		model.addAttribute("id", customer);
		// On errors, only id and status are added to the model. Validation runs before the
		// customer lookup, so an invalid form never reaches the database.
		if (bindingResult.hasErrors()) {
			model.addAttribute("status", Usepoints.status);
			return "lte/user/customer/usepoints/edit";
		}
		// This logs the whole submitted form as JSON to standard output.
		System.out.println(Tool.gson.toJson(usePointsForm));
		Optional<Customer> optional = customerService.findById(customer);
		if (optional.isPresent()) {
			Customer item = optional.get();
			// The record is found by the id that the edit GET placed in the form, not by any value
			// from the path or query.
			Optional<UsePoints> op = customerUsePointsService.findById(usePointsForm.getId());

			if (op.isPresent()) {
				UsePoints up = op.get();

				up.setStartdate(usePointsForm.getStartdate());
				up.setFinishdate(usePointsForm.getFinishdate());
				up.setPoints(usePointsForm.getPoints());
				up.setDescription(usePointsForm.getDescription());
				up.setContent(usePointsForm.getContent());
				up.setNote(usePointsForm.getNote());
				model.addAttribute("status", Usepoints.status);
				up.setStatus(usePointsForm.getStatus());

				// update runs only after every field has been copied, so the record is saved with
				// all edited values at once.
				customerUsePointsService.update(up);
				return "redirect:/khach-hang/danh-sach-dung-diem?id=" + customer;
			}

		}

		// If either the customer or the record is missing, the request goes to the customer detail
		// page.
		return "redirect:/khach-hang/chi-tiet?id=" + customer;

	}
}
