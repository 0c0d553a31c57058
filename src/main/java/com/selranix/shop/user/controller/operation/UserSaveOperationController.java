/*
 * Handles the POST of the add-operation form. Validation errors send the user back to the add view
 * with its lists. When the key type is canhan and an operation already exists, the one view is
 * returned instead of saving. Otherwise the form is converted to an Operation through a Gson round
 * trip and saved, and an XaPhuong holding the address is saved and linked to it.
 */
package com.selranix.shop.user.controller.operation;

import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.domain.vietnam.XaPhuongData;
import com.selranix.shop.repository.address.XaPhuongDataRepository;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.country.CountryRepository;

import constant.OperationType;
import constant.Tool;

import java.util.Optional;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.OperationForm;

@Controller
@RequestMapping("/co-so-kinh-doanh")
public class UserSaveOperationController {
	@Autowired
	private CheckKeyService checkKeyService;
	@Autowired
	private CountryRepository countryRepository;
	@Autowired
	OperationService operationService;
	@Autowired
	XaPhuongRepository xaPhuongRepository;
	@Autowired
	XaPhuongDataRepository xaPhuongDataRepository;
	@PostMapping("/them")
	public String add(@Valid OperationForm operationForm,BindingResult bindingResult
			,Model model) {
		System.out.println(bindingResult.getAllErrors().toString());
		if(bindingResult.hasErrors()) {
			model.addAttribute("countries", countryRepository.findAll());
			// On error, the default country is the one the user submitted, so the form keeps that
			// selection.
			model.addAttribute("default_country", operationForm.getCountry());
			model.addAttribute("types" , OperationType.types);
			return "lte/user/operation/add";
		}
		// For the canhan key type, count is the total number of operations, so any add after the
		// first is refused.
		if(checkKeyService.getType().equals("canhan")) {
			long count = operationService.count();
			if(count>0)
				return "lte/user/operation/one";
		}
		// Serialising the form and reading it back as an Operation copies every field whose JSON
		// name matches; Gson skips form fields that Operation lacks.
		String json = Tool.gson.toJson(operationForm);
		Operation op = Tool.gson.fromJson(json, Operation.class);
		// The saved instance is kept because the XaPhuong below must reference the persisted
		// operation.
		op =  operationService.save(op);
		// With an xaphuongid, an XaPhuong is created only when that XaPhuongData exists, so an
		// unknown id saves no address at all. Without one, an XaPhuong holding just the address is
		// saved.
		if(operationForm.getXaphuongid()!=null) {
			Optional<XaPhuongData> xpd = xaPhuongDataRepository.findById(operationForm.getXaphuongid());
			if(xpd.isPresent()) {
				XaPhuong xp = new XaPhuong();
				xp.setAddress(operationForm.getAddress());
				xp.setXaPhuongData(xpd.get());
				xp.setOperation(op);
				xaPhuongRepository.save(xp);
			}
		}else {
			XaPhuong xp = new XaPhuong();
			xp.setAddress(operationForm.getAddress());
			xp.setOperation(op);
			xaPhuongRepository.save(xp);
		}
		return "redirect:/co-so-kinh-doanh";
	}
}
