/*
 * Shows the blank add-operation form, putting the page title, the operation types, all countries
 * and the session's country (as default_country) into the model. The form posts to the /them
 * handler in UserSaveOperationController, which puts the same lists back when validation fails.
 */
package com.selranix.shop.user.controller.operation;

import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.service.impl.MySessionInfo;

import constant.OperationType;
import constant.TitleConst;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.OperationForm;

@Controller
@RequestMapping("/co-so-kinh-doanh")
public class UserNewOperationController {
	@Autowired
	private CountryRepository countryRepository;
	@Autowired
	private MySessionInfo mySessionInfo;
	
	@GetMapping("/them")
	public String add(OperationForm operationForm,Model model) {
		model.addAttribute(TitleConst.title,TitleConst.operation_add);
		model.addAttribute("types" , OperationType.types);
		model.addAttribute("countries", countryRepository.findAll());
		model.addAttribute("default_country", mySessionInfo.getCountry());
		return "lte/user/operation/add";
	}
}
