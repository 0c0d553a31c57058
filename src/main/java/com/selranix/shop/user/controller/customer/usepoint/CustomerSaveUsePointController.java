/*
 * Handles the POST of the add-use-points form for one customer. It either redisplays the form with
 * the customer's point balance or saves a new UsePoints record. The order is fixed: the check-key
 * guard runs first, then the customer lookup, then validation, and only a valid form for an
 * existing customer reaches the save. The GET that first shows this form lives in
 * CustomerUsePointController.
 */
package com.selranix.shop.user.controller.customer.usepoint;

import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.store.transaction.customers.UsePoints;
import com.selranix.shop.repository.customer.UsePointsRepository;
import com.selranix.shop.user.service.customer.CustomerPointsService;
import com.selranix.shop.user.service.customer.CustomerService;
import com.selranix.shop.user.service.customer.usepoints.CustomerUsePointsService;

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
@RequestMapping("/khach-hang")
public class CustomerSaveUsePointController {
	@Autowired
	CustomerService customerService;
	@Autowired
	CustomerPointsService customerPointsService;
	@Autowired
	UsePointsRepository usePointsRepository;
	@Autowired
	CustomerUsePointsService customerUsePointsService;
	@Autowired
	CheckKeyService checkKeyService;
	@PostMapping("/dung-diem")
	public String loadForm(@RequestParam long id, @Valid UsePointsForm usePointsForm,
			BindingResult bidingResult,Model model) {
		// When the check-key type equals "canhan", the method redirects to the customer list
		// before it looks up any customer or reads the form.
		if (checkKeyService.getType().equals("canhan"))
			return "redirect:/khach-hang";
		Optional<Customer> optional = customerService.findById(id);
		if (optional.isPresent()) {
			Customer item = optional.get();
			// On validation errors the add view is rendered again. It is rebuilt with the same
			// attributes the GET handler adds, so the page shows the balance beside the field
			// errors.
			if (bidingResult.hasErrors()) {
				double earn = customerPointsService.finish(id);
				Double use = customerUsePointsService.usedPoints(id);
				// The available balance is earned minus used, for example 120 - 45 = 75. The
				// result of usedPoints must not be null, since the subtraction unboxes the Double.
				model.addAttribute("curentPoints", earn - use);
				model.addAttribute("usedpoints", use);
				model.addAttribute("id", id);
				model.addAttribute("status", Usepoints.status);
				return "lte/user/customer/usepoints/add";
			}
			// Each form field is copied one by one onto a fresh entity. The new record is then
			// handed to the service together with the customer it belongs to.
			UsePoints up = new UsePoints();
			up.setStartdate(usePointsForm.getStartdate());
			up.setFinishdate(usePointsForm.getFinishdate());
			up.setPoints(usePointsForm.getPoints());
			up.setDescription(usePointsForm.getDescription());
			up.setContent(usePointsForm.getContent());
			up.setNote(usePointsForm.getNote());
			up.setStatus(usePointsForm.getStatus());
			customerUsePointsService.save(item, up);
			return "redirect:/khach-hang/danh-sach-dung-diem?id=" + id;
		}

		// An unknown customer id goes to the customer detail page, whether or not the form was
		// valid.
		return "redirect:/khach-hang/chi-tiet?id=" + id;

	}
}
