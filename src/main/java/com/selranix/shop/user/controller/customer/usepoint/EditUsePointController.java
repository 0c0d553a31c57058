/*
 * Loads one point-usage record into the edit form for a customer. It first checks the customer,
 * then the record. It copies the record's fields, including its id, into the UsePointsForm that
 * Spring binds to the view. That stored id is what UpdateUsePointController later uses to find the
 * record to change.
 */
package com.selranix.shop.user.controller.customer.usepoint;

import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.store.transaction.customers.UsePoints;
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
@RequestMapping("/khach-hang/dung-diem")
public class EditUsePointController {

	@Autowired
	CustomerService customerService;

	@Autowired
	CustomerPointsService customerPointsService;

	@Autowired
	CustomerUsePointsService customerUsePointsService;
	@Autowired
	CheckKeyService checkKeyService;

	@GetMapping("/sua")
	public String loadForm(@RequestParam long id, @RequestParam long usepointid, UsePointsForm usePointsForm,
			Model model) {
		if (checkKeyService.getType().equals("canhan"))
			return "redirect:/khach-hang";
		// The id is put in the model before any lookup, so it is present whichever path is taken.
		model.addAttribute("id", id);
		Optional<Customer> optional = customerService.findById(id);
		if (optional.isPresent()) {
			Customer item = optional.get();
			// The record is fetched by usepointid alone, and it is only looked up once the
			// customer exists.
			Optional<UsePoints> op = customerUsePointsService.findById(usepointid);
			if (op.isPresent()) {
				UsePoints up = op.get();
				// The record id is copied into the form so that the later update POST can find the
				// same record.
				usePointsForm.setId(usepointid);
				usePointsForm.setStartdate(up.getStartdate());
				usePointsForm.setFinishdate(up.getFinishdate());
				usePointsForm.setPoints(up.getPoints());
				usePointsForm.setDescription(up.getDescription());
				usePointsForm.setContent(up.getContent());
				usePointsForm.setNote(up.getNote());
				usePointsForm.setStatus(up.getStatus());
				// Here curentPoints is the earned total from finish, with no used points
				// subtracted. The add form, by contrast, shows earned minus used.
				double earn = customerPointsService.finish(id);
				model.addAttribute("curentPoints", earn);
				model.addAttribute("status", Usepoints.status);
				return "lte/user/customer/usepoints/edit";
			}

		}
		// This redirect is reached when either the customer or the record is missing.
		return "redirect:/khach-hang/chi-tiet?id=" + id;
	}
}
