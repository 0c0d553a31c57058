/*
 * Returns the registration view; Spring binds RegUserForm from any request parameters and puts it
 * in the model for the template.
 */
package com.selranix.shop.page.controller;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;

import validate.RegUserForm;

@Controller
public class RegUserController  {
	@GetMapping("/dang-ki-thanh-vien")
	public String regacc(RegUserForm regUserForm, Model model)
	{
		return "lte/user/reg/index";
	}
}
