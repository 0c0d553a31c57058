/*
 * Serves the empty add-product form. The view gets the unit and money lists from their
 * repositories and the fixed warranty-unit and locale constants, and the form's locale is preset
 * from the lang cookie.
 */
package com.selranix.shop.user.controller.product;

import com.selranix.shop.repository.unit.MoneyRepository;
import com.selranix.shop.repository.unit.UnitRepository;

import constant.CustomLocale;
import constant.WarrantyTime;
import constant.onlinestore.MapData;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.CookieValue;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.ProductForm;

@Controller
@RequestMapping("/hang-hoa")
public class UserAddProductController {
    
	@Autowired
	private MoneyRepository moneyRepository;
	
	@Autowired
	private UnitRepository unitRepository;
	
	@GetMapping("/them")
	public String addProductForm(ProductForm productForm, Model model, @CookieValue(value = "lang", defaultValue = "vi_VN") String lang) {
		System.out.println("UserAddProductController");
		model.addAttribute("units", unitRepository.findAll());
		model.addAttribute("WarrantyTimeUnits", WarrantyTime.arr);
		model.addAttribute("locales", CustomLocale.lang);
		System.out.println("country " + lang + " " + MapData.language.get(lang));
		productForm.setLocale(MapData.language.get(lang));
		model.addAttribute("moneys", moneyRepository.findAll());
		return "lte/user/product/add";
	}
	
	
}
